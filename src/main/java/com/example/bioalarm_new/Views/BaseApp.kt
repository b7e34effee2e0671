/*
 * Marks the application class so Hilt builds the app's dependency graph.
 */
package com.example.bioalarm_new.Views

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BaseApp : Hilt_BaseApp()
