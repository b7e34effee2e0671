/*
 * Checks that Hilt gives the service and MainActivity's view model the same repository: an alarm
 * added through the service's repository must appear in the view model's list. Launching
 * MainActivity through the compose rule also checks that the application is BaseApp and that the
 * first screen renders its Messages entry.
 */
package com.example.bioalarm_new

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.bioalarm_new.Utils.MqttForegroundService
import com.example.bioalarm_new.Views.AlarmViewModel
import com.example.bioalarm_new.Views.BaseApp
import com.example.bioalarm_new.Views.MainActivity
import com.example.bioalarm_new.Views.UIUtils
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppWiringTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun hiltJoinsAppActivityViewModelAndServiceOnOneRepository() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is BaseApp)
        compose.onNodeWithText("Messages").assertExists()

        // The service is created after the activity, so both draw on the one application component
        // built by BaseApp.
        val service = Robolectric.buildService(MqttForegroundService::class.java).create().get()
        val alarm = UIUtils.AlarmUIModel(null, null, "Ana", "Diaz", "cam1", "2026-12-16", "VIP", 7, 90)
        service.alarmRepository.addAlarm(alarm)

        // ViewModelProvider uses the activity's default factory, which Hilt_MainActivity replaces,
        // so this is the injected view model.
        val viewModel = ViewModelProvider(compose.activity)[AlarmViewModel::class.java]
        assertTrue(alarm in viewModel.alarmUIModels.value)
        println("AppWiringTest: ${compose.activity.defaultViewModelProviderFactory.javaClass.name} gave $viewModel with ${viewModel.alarmUIModels.value}")
    }
}
