/*
 * Exercises the Filters tab of MainActivity against the local API server. The group and camera
 * lists load from the server, ticks go to the shared AlarmRepository and survive a tab switch, and
 * the stored selection decides which alarms AlarmHandler keeps. openFilters clears the selection
 * and points the API settings at a given port before launch, so each test starts with nothing
 * ticked. close drains the effects dispatcher and main looper as ConnectionSetupTest does.
 */
package com.example.bioalarm_new

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.bioalarm_new.Utils.AlarmHandler
import com.example.bioalarm_new.Utils.PreferencesHelper
import com.example.bioalarm_new.Views.AlarmRepository
import com.example.bioalarm_new.Views.AppModule
import com.example.bioalarm_new.Views.MainActivity
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class FiltersTest {
    // As in ConnectionSetupTest: effects resume on the main thread, as in the app.
    private val effects = StandardTestDispatcher()

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(effects)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = AlarmRepository.getInstance(app)
    private lateinit var screen: ActivityScenario<MainActivity>

    private fun openFilters(apiPort: Int) {
        repository.updateSelectedCameras(emptyList())
        repository.updateSelectedGroups(emptyList())
        PreferencesHelper.saveString(app, "ipAddress", "127.0.0.1")
        PreferencesHelper.saveString(app, "apiPort", "$apiPort")
        screen = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Filters").performClick()
    }

    @After
    fun close() {
        screen.close()
        effects.scheduler.advanceUntilIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * fetchSemanticsNodes returns without asserting, so this can be polled inside waitUntil and
     * used to check that a row is absent.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun tickedCameraAndGroupDecideWhichAlarmsAreKept() {
        // Counting ListGroups lines in the server's request log before and after shows how many
        // times the tab loaded groups.
        val serverLog = File("target/python3-${Hosts.apiPort}.log")
        fun listGroupsRequests() = serverLog.readLines().count { "ListGroups" in it }
        val requestsBefore = listGroupsRequests()
        openFilters(Hosts.apiPort)
        // FiltersView sets cameras after groups, so Parking being shown means both lists have
        // loaded.
        compose.waitUntil(10_000) { shown("Parking") }
        // openFilters cleared the selection, so every row starts unticked.
        listOf("None", "Staff", "Visitors", "Entrance", "Lobby").forEach { compose.onNodeWithText(it).assertIsOff() }

        compose.onNodeWithText("Entrance").performClick()
        compose.onNodeWithText("Staff").performClick()
        // Switching to Messages and back re-enters FiltersView, so its lists reload and the ticks
        // are read back from the repository.
        compose.onNodeWithText("Messages").performClick()
        compose.onNodeWithText("Filters").performClick()
        compose.waitUntil(10_000) { shown("Parking") }
        compose.onNodeWithText("Entrance").assertIsOn()
        compose.onNodeWithText("Staff").assertIsOn()
        compose.onNodeWithText("Lobby").assertIsOff()
        assertEquals(listOf("Entrance"), repository.getSelectedCameras())
        assertEquals(listOf("Staff"), repository.getSelectedGroups())
        // Two openings of the tab load the lists twice; the ticks load nothing.
        assertEquals(requestsBefore + 2, listGroupsRequests())

        val handler = AlarmHandler(repository, AppModule.providePersister())
        // Lobby is not ticked, so 6002 is dropped. The default sample's Entrance and Staff are
        // ticked, so 6001 is kept.
        handler.processAlarm(Hosts.sampleAlarm(6002, camera = "Lobby"))
        handler.processAlarm(Hosts.sampleAlarm(6001))
        compose.waitUntil(10_000) { repository.alarms.value.any { it.alarmId == 6001 } }
        // Waiting another 300 ms after 6001 appears gives 6002, processed first, time to be stored
        // had it been kept.
        Thread.sleep(300)
        assertFalse(repository.alarms.value.any { it.alarmId == 6002 })
    }

    @Test
    fun serverDownLeavesTheListsEmpty() {
        // A closed port makes both loads fail, so both lists stay empty.
        openFilters(Hosts.closedPort())
        // A fixed wait lets the failing requests finish; there is nothing to poll for, since the
        // end state is an absence.
        Thread.sleep(500)
        compose.waitForIdle()
        compose.onNodeWithText("Groups").assertExists()
        compose.onNodeWithText("Cameras").assertExists()
        // None is absent too, because it is added only when the group list loads.
        listOf("None", "Staff", "Entrance").forEach { assertFalse(shown(it)) }
    }
}
