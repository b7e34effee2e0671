/*
 * Reads and writes string settings in one private preferences file, so readers and writers must
 * agree on the key strings.
 */
package com.example.bioalarm_new.Utils

import android.content.Context

/**
 * The connection settings (ipAddress, apiPort, mqttPort, machineName), kept in the app's
 * SharedPreferences so they outlive the process.
 */
object PreferencesHelper {
    private const val PREFERENCES_NAME = "BioAlarmPreferences"

    fun getString(context: Context, key: String, defaultValue: String): String {
        // The elvis falls back to defaultValue as well if a null is stored under the key, so
        // callers never get null.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue) ?: defaultValue
    }

    fun saveString(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }
}
