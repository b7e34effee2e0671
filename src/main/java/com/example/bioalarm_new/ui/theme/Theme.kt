/*
 * Wraps content in MaterialTheme with a light scheme that sets only primary, secondary and
 * tertiary; every other role keeps the Material 3 light defaults.
 */
package com.example.bioalarm_new.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The colours of res/values/colors.xml.
private val AppColors = lightColorScheme(
    primary = Color(0xFF6200EE),
    secondary = Color(0xFF03DAC5),
    tertiary = Color(0xFF3700B3)
)

@Composable
fun BioAlarm_NEWTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColors, content = content)
}
