/*
 * The three tabs of the bottom bar drawn in MainScreen.
 */
package com.example.bioalarm_new.Views

enum class BottomNavOptions {
    Messages,
    Filters,
    Exit
}
