/*
 * Drives LoginActivity's form under Robolectric against the local API server and broker from
 * Hosts. Each test opens a fresh scenario. close drains both the test dispatcher and the main
 * looper so effects queued by one test don't leak into the next. One test checks that entered
 * values persist across a reopen and, once both connection checks pass, are handed to MainActivity
 * as extras. The other checks the toasts for an empty field and for an unreachable server.
 */
package com.example.bioalarm_new

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.bioalarm_new.Views.LoginActivity
import com.example.bioalarm_new.Views.MainActivity
import kotlinx.coroutines.test.StandardTestDispatcher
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
import org.robolectric.shadows.ShadowToast

// A phone's screen: the whole form, button included, fits on it.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ConnectionSetupTest {
    // Effects run on a queued test dispatcher, which the rule drains on the main thread as the app's
    // main dispatcher would; the default, unconfined one resumes them on OkHttp's thread.
    private val effects = StandardTestDispatcher()

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(effects)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * lateinit because open launches the scenario per test, and the first test closes and reopens
     * it.
     */
    private lateinit var screen: ActivityScenario<LoginActivity>

    @Before
    fun open() {
        screen = ActivityScenario.launch(LoginActivity::class.java)
    }

    @After
    fun close() {
        screen.close()
        // Settles what closing left queued, so the next test starts from an idle app.
        effects.scheduler.advanceUntilIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fill(ip: String, apiPort: String, mqttPort: String, machineName: String) {
        // Each field is found by its label text; performTextInput inserts into what the field
        // already holds.
        compose.onNodeWithText("IP Address").performTextInput(ip)
        compose.onNodeWithText("API Port").performTextInput(apiPort)
        compose.onNodeWithText("MQTT Port").performTextInput(mqttPort)
        compose.onNodeWithText("Machine Name").performTextInput(machineName)
    }

    @Test
    fun savedSettingsReachServerAndBrokerThenOpenMainActivity() {
        fill("127.0.0.1", "${Hosts.apiPort}", "${Hosts.brokerPort}", "gate-1")
        // Closing and reopening shows the values were stored, not just held in the composition.
        close()
        open()
        compose.onNodeWithText("${Hosts.brokerPort}").assertExists()
        compose.onNodeWithText("gate-1").assertExists()

        compose.onNodeWithText("Check Connection").performClick()
        // Polls until an activity start is recorded, for up to 10 s. peek leaves it in place for
        // nextStartedActivity below.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }

        // showedToast checks every toast shown so far, so the two may appear in either order.
        assertTrue(ShadowToast.showedToast("Connection successful: BIO-STANDIN-0001"))
        assertTrue(ShadowToast.showedToast("Connection successful with Mqtt broker"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(
            listOf("127.0.0.1", "${Hosts.apiPort}", "${Hosts.brokerPort}", "gate-1"),
            listOf("ipAddress", "apiPort", "mqttPort", "machineName").map { intent.getStringExtra(it) }
        )
    }

    @Test
    fun emptyFieldOrServerDownStaysOnTheScreenWithAToast() {
        // The empty machine name alone fails validation; the closed API port matters only on the
        // second click.
        fill("127.0.0.1", "${Hosts.closedPort()}", "${Hosts.brokerPort}", "")
        compose.onNodeWithText("Check Connection").performClick()
        // Validation fails before any network call, so idling is enough before reading the toast.
        compose.waitForIdle()
        assertEquals("Please specify valid values", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("Machine Name").performTextInput("gate-1")
        compose.onNodeWithText("Check Connection").performClick()
        // The server error arrives asynchronously, so the test waits for a toast starting with
        // Error: instead of reading one at once.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast().startsWith("Error: ") }
        // No activity start was recorded, so the form stayed on screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
