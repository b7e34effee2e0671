/*
 * Robolectric Compose tests that drive MainActivity on a fixed screen size. Each test feeds alarms
 * straight into the app's AlarmHandler and repository, then checks the list rows, the detail
 * screen, acknowledgement and the foreground service lifecycle. Each test uses its own alarm ids,
 * so rows from other tests cannot satisfy its checks.
 */
package com.example.bioalarm_new

import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.bioalarm_new.Herta.getApiService
import com.example.bioalarm_new.Utils.AlarmHandler
import com.example.bioalarm_new.Utils.MqttForegroundService
import com.example.bioalarm_new.Views.AlarmRepository
import com.example.bioalarm_new.Views.AlarmViewModel
import com.example.bioalarm_new.Views.AppModule
import com.example.bioalarm_new.Views.MainActivity
import com.example.bioalarm_new.Views.NavigationHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Fixes the width and height in dp so layout and scrolling behave the same on every run.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The empty rule hosts no content itself. It finds the Compose tree of the activity that
     * ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = AlarmRepository.getInstance(app)
    private lateinit var screen: ActivityScenario<MainActivity>

    @Before
    fun open() {
        // Set before launch to the sample alarm's default camera and group, so the activity starts
        // with them in place.
        repository.updateSelectedCameras(listOf("Entrance"))
        repository.updateSelectedGroups(listOf("Staff"))
        screen = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun close() = screen.close()

    /** An alarm as it arrives: the stand-in's sample XML through the app's handler. */
    private fun arrive(id: Int, name: String) {
        // Bypasses MQTT by passing the XML straight to processAlarm. The wait polls for up to 10 s
        // until the repository holds the id, so no assertion runs before the alarm is stored.
        AlarmHandler(repository, AppModule.providePersister()).processAlarm(Hosts.sampleAlarm(id, name))
        compose.waitUntil(10_000) { repository.alarms.value.any { it.alarmId == id } }
    }

    private fun openRow(name: String) {
        // Rows may be off screen in the scrolling list, and onNodeWithText cannot click a row that
        // is not composed.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(name))
        compose.onNodeWithText(name).performClick()
    }

    @Test
    fun listShowsArrivingAlarmsAndTapOpensTheirDetailsOrNotFound() {
        compose.onNodeWithText("Messages").assertIsSelected()
        arrive(5001, "Ines")
        arrive(5002, "Pablo")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Pablo Garcia"))
        // One node must carry all three texts, so the camera and group line and the Pending state
        // belong to the same row.
        compose.onNode(hasText("Ines Garcia") and hasText("Entrance - 2026-12-16T09:30:00 - Staff") and hasText("Pending")).assertExists()

        openRow("Ines Garcia")
        listOf("Name: Ines Garcia", "Source: Entrance", "Date: 2026-12-16T09:30:00", "Score: 87", "Group: Staff")
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithContentDescription("Best Face Image").assertExists()
        compose.onNodeWithContentDescription("Subject Photo").assertExists()

        lateinit var navigation: NavHostController
        // Swaps the activity's content for a NavigationHost whose controller the test keeps, so it
        // can open any route. It reuses the activity's AlarmViewModel so the same alarms stay
        // visible.
        screen.onActivity { activity ->
            val viewModel = ViewModelProvider(activity)[AlarmViewModel::class.java]
            activity.setContent {
                navigation = rememberNavController()
                NavigationHost(navigation, getApiService("127.0.0.1", "1"), viewModel)
            }
        }
        // No test creates id 999999, so the detail screen takes its not-found branch.
        compose.runOnIdle { navigation.navigate("alarmDetails/999999") }
        compose.onNodeWithText("Alarm not found").assertExists()
    }

    @Test
    fun acknowledgeMarksTheAlarmSeenAndGoesBack() {
        arrive(5003, "Marta")
        openRow("Marta Garcia")
        compose.onNodeWithText("Acknowledge").performClick()

        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Marta Garcia"))
        // After Acknowledge the app returns to the list, where the row now shows Acknowledged.
        compose.onNode(hasText("Marta Garcia") and hasText("Acknowledged")).assertExists()
        assertTrue(repository.getUnacknowledgedAlarms().none { it.alarmId == 5003 })
    }

    @Test
    fun recreatingTheActivityKeepsTheServiceAndExitStopsIt() {
        // Launching the activity queued a start of MqttForegroundService; nextStartedService takes
        // it from the shadow's queue.
        assertEquals(MqttForegroundService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        screen.recreate()
        // A recreate must not stop the service.
        assertNull(shadowOf(app).nextStoppedService)
        compose.onNodeWithText("Exit").performClick()
        screen.onActivity { assertTrue(it.isFinishing) }
        // The system destroys a finished activity; here the scenario does.
        screen.moveToState(Lifecycle.State.DESTROYED)
        // The stop arrives only once the finished activity is destroyed.
        assertEquals(MqttForegroundService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
