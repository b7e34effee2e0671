/*
 * Runs the app's normal startup inside Robolectric. Settings are written before launch so the
 * launched activity reads them. The empty compose rule attaches to whatever activity
 * ActivityScenario starts, and printToString with unbounded depth dumps the full semantics tree.
 */
package com.example.bioalarm_new

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.bioalarm_new.Utils.PreferencesHelper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start (tools/start.sh), not a test: Robolectric hosts the app as Android starts it,
 * BaseApp first, then the launcher activity that the manifest declares, and this prints what that
 * first screen shows. Settings given as -Dbioalarm.<key> (ipAddress, apiPort, mqttPort,
 * machineName) are saved first, through the app's own settings. Surefire runs it only by name.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        for (key in listOf("ipAddress", "apiPort", "mqttPort", "machineName")) {
            // A key with no matching property is left unsaved, so the app reads its default for
            // it.
            System.getProperty("bioalarm.$key")?.let { PreferencesHelper.saveString(app, key, it) }
        }
        // The !! fails the run at once if the manifest declares no launcher activity.
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Application: ${app.javaClass.name}")
        println("Launcher activity: ${launch.component?.className}")
        // use closes the scenario after printing, taking the activity through its destroy
        // callbacks.
        ActivityScenario.launch<Activity>(launch).use {
            println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        }
    }
}
