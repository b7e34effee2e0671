/*
 * Exercises alarm intake under Robolectric. Real MQTT publishes to a local broker reach
 * MqttForegroundService, which passes them to AlarmHandler; the handler filters by machine name,
 * selected cameras and groups, parses the XML and stores the alarm in the shared AlarmRepository.
 * Settings are written through PreferencesHelper before each test. Because storing happens in
 * background work, assertions poll the repository, and a drop is inferred from a short wait after
 * a later alarm in the same batch has appeared. Hosts supplies the broker port, a closed port and
 * sample XML.
 */
package com.example.bioalarm_new

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.bioalarm_new.Utils.AlarmHandler
import com.example.bioalarm_new.Utils.MqttAlarm
import com.example.bioalarm_new.Utils.MqttForegroundService
import com.example.bioalarm_new.Utils.PreferencesHelper
import com.example.bioalarm_new.Views.AlarmRepository
import com.example.bioalarm_new.Views.AppModule
import com.example.bioalarm_new.Views.MainActivity
import com.example.bioalarm_new.Views.UIUtils
import java.time.Duration
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AlarmIntakeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // What AppModule hands to the service and the view model (one per process).
    private val repository = AlarmRepository.getInstance(app)

    @Before
    fun settings() {
        // Sends Robolectric's log output to stdout, so the service's connection logging shows in
        // the test output.
        ShadowLog.stream = System.out
        PreferencesHelper.saveString(app, "ipAddress", "127.0.0.1")
        PreferencesHelper.saveString(app, "mqttPort", "${Hosts.brokerPort}")
        // Alarms are published under this machine name; the first test checks that alarms for
        // another name are dropped.
        PreferencesHelper.saveString(app, "machineName", "gate-1")
    }

    private fun publish(machineName: String, vararg payloads: String) {
        // Each call uses a fresh client with a random id and in-memory persistence, so calls share
        // no session. MqttClient's publish blocks until the QoS 1 delivery completes, so the
        // broker holds every payload before disconnect.
        MqttClient("tcp://127.0.0.1:${Hosts.brokerPort}", MqttClient.generateClientId(), MemoryPersistence()).run {
            connect()
            // Payloads go out in order on one connection, which the dropped check relies on when
            // it waits only after a later alarm appears.
            payloads.forEach { publish("site/v1/$machineName/a/b/c/d/in_progress/ident", it.toByteArray(), 1, false) }
            disconnect()
            close()
        }
    }

    /** Waits for the handler's background work, then returns the stored alarm with that id. */
    private fun stored(id: Int, wait: Duration = Duration.ofSeconds(10)): UIUtils.AlarmUIModel? {
        // nanoTime is monotonic, so a wall-clock change can't stretch or cut the wait. Polling
        // every 50 ms gives a 10 s wait about 200 checks.
        val deadline = System.nanoTime() + wait.toNanos()
        while (System.nanoTime() < deadline) {
            repository.alarms.value.find { it.alarmId == id }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Once a later alarm is stored, an earlier one that was not is taken as dropped. */
    private fun dropped(id: Int) = stored(id, Duration.ofMillis(300)) == null

    @Test
    fun serviceStoresAlarmsPublishedForItsMachineFromSelectedCameraAndGroup() {
        // create() runs onCreate, so Hilt injection has happened by the next line.
        val service = Robolectric.buildService(MqttForegroundService::class.java).create().get()
        assertTrue(service.alarmRepository === repository)
        repository.updateSelectedCameras(listOf("Entrance"))
        repository.updateSelectedGroups(listOf("Staff"))

        // Published first and under another name, so by the time 2003 is stored, 2001 would have
        // been too had it been accepted.
        publish("other-machine", Hosts.sampleAlarm(2001))
        // 2002 comes from an unselected camera, the middle payload is cut-off XML, and 2003 passes
        // every filter, so the broken message must not stop the one after it.
        publish("gate-1", Hosts.sampleAlarm(2002, camera = "Lobby"), "<AlarmExtended><Id>", Hosts.sampleAlarm(2003))

        val alarm = stored(2003)!!
        // The expected values are those in Hosts.sampleAlarm's default XML, including the score.
        assertEquals(listOf("Laura", "Garcia", "Entrance", "2026-12-16T09:30:00", "Staff", 87),
            listOf(alarm.subjectName, alarm.subjectLastName, alarm.cameraName, alarm.alarmDate, alarm.group, alarm.score))
        assertNotNull(alarm.bestFaceImageBitmap)
        assertNotNull(alarm.subjectPhotoBitmap)
        assertTrue(dropped(2001))
        assertTrue(dropped(2002))
    }

    @Test
    fun serviceThatReachesTheBrokerOnlyOnARetryStillReceivesAlarms() {
        // Another machine name than the other tests' services, which stay subscribed.
        PreferencesHelper.saveString(app, "machineName", "gate-2")
        // Nothing listens on this port, so the first connect fails. The port is put back before
        // the looper advances, so the retry reads the broker's port and connects.
        PreferencesHelper.saveString(app, "mqttPort", "${Hosts.closedPort()}")
        Robolectric.buildService(MqttForegroundService::class.java).create()
        repository.updateSelectedCameras(listOf("Entrance"))
        repository.updateSelectedGroups(listOf("Staff"))
        PreferencesHelper.saveString(app, "mqttPort", "${Hosts.brokerPort}")
        // Advancing the main looper's clock runs the reconnect the service posted after its failed
        // first attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        publish("gate-2", Hosts.sampleAlarm(2004))
        assertNotNull(stored(2004))
    }

    @Test
    fun pendingAlarmsAreNotifiedEvery30SecondsUntilAcknowledged() {
        // Acknowledges whatever earlier tests left pending, so only this test's two alarms count.
        repository.getUnacknowledgedAlarms().forEach { repository.markAlarmAsAcknowledged(it.alarmId!!) }
        // No broker: the service keeps running and retries.
        PreferencesHelper.saveString(app, "mqttPort", "${Hosts.closedPort()}")
        val service = Robolectric.buildService(MqttForegroundService::class.java).create().get()
        assertEquals("Active connection with MQTT",
            shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Only reminder notifications end with "pending."; the foreground one reads Active
        // connection with MQTT.
        fun pending() = manager.allNotifications.filter { it.extras.getString(Notification.EXTRA_TEXT)!!.endsWith("pending.") }
        assertEquals(0, pending().size)

        repository.addAlarm(UIUtils.AlarmUIModel(null, null, "Ana", "Diaz", "Entrance", "now", "Staff", 4001, 90))
        repository.addAlarm(UIUtils.AlarmUIModel(null, null, "Luis", "Soto", "Lobby", "now", "Staff", 4002, 80))
        // One 30 s step fires the reminder once; with two unacknowledged alarms it reports 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        val notification = pending().single()
        assertEquals("You have 2 alarms pending.", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.mipmap.launcher_icon, notification.smallIcon.resId)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        // The same 30 s also lets the reconnect attempts against the closed port fail and log.
        assertTrue(ShadowLog.getLogsForTag("MqttHelper").any { it.msg == "Error al reconectar" })

        repository.markAlarmAsAcknowledged(4001)
        repository.markAlarmAsAcknowledged(4002)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Another 30 s with nothing pending adds no second reminder; the count stays 1.
        assertEquals(1, pending().size)
    }

    @Test
    fun intakeKeepsAlarmsOfAnySelectedCameraAndGroupAndMapsAbsentElementsToDefaults() {
        // Drives the handler directly, with no service or broker, using the persister the app
        // module provides.
        val handler = AlarmHandler(repository, AppModule.providePersister())
        repository.updateSelectedCameras(listOf("Lobby", "Entrance"))
        // None selects alarms whose XML carries no group, which the handler stores with group
        // None.
        repository.updateSelectedGroups(listOf("Visitors", "None"))
        // 3002 fails only the group filter, 3003 only the camera filter, 3004 is cut-off XML, 3005
        // passes, and 3006 has only an id and a camera.
        handler.processAlarm(Hosts.sampleAlarm(3002, group = "Staff"))
        handler.processAlarm(Hosts.sampleAlarm(3003, camera = "Parking", group = "Visitors"))
        handler.processAlarm("<AlarmExtended><Id>3004</Id><Source>")
        handler.processAlarm(Hosts.sampleAlarm(3005, group = "Visitors"))
        handler.processAlarm("<AlarmExtended><Id>3006</Id><Source><SourceId>Lobby</SourceId></Source></AlarmExtended>")

        assertNotNull(stored(3005))
        // Absent fields map to Unknown, Unknown Date, group None and a null score. The images are
        // cleared so equality compares only the other fields.
        assertEquals(UIUtils.AlarmUIModel(null, null, "Unknown", "Unknown", "Lobby", "Unknown Date", "None", 3006, null),
            stored(3006)?.copy(bestFaceImageBitmap = null, subjectPhotoBitmap = null))
        assertTrue(dropped(3002))
        assertTrue(dropped(3003))
        assertTrue(dropped(3004))

        // An empty selection drops every alarm rather than meaning no filter, so even the default
        // sample is dropped.
        repository.updateSelectedCameras(emptyList())
        repository.updateSelectedGroups(emptyList())
        handler.processAlarm(Hosts.sampleAlarm(3001))
        assertTrue(dropped(3001))
    }

    @Test
    fun alarmsStoredFromSeveralThreadsAtOnceAreAllKept() {
        // The handler stores each alarm from its own background job, so adds can overlap.
        val alarms = AlarmRepository(app)
        val threads = (1..4).map { thread ->
            Thread { repeat(500) { alarms.addAlarm(UIUtils.AlarmUIModel(null, null, "N", "L", "C", "D", "G", thread * 1000 + it, 1)) } }
        }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        assertEquals(2000, alarms.alarms.value.size)
    }

    @Test
    fun qualityThatIsNoNumberReadsAsZero() {
        val persister = AppModule.providePersister()
        // Swaps only the Quality element's text in the sample XML and reads back the best face
        // image's quality.
        fun quality(text: String) = persister.read(MqttAlarm.AlarmExtendedModel::class.java,
            Hosts.sampleAlarm(1).replace("<Quality>0.91</Quality>", "<Quality>$text</Quality>")).bestFaceImage?.quality
        assertEquals(0.91, quality("0.91")!!, 0.0)
        assertEquals(0.0, quality("n/a")!!, 0.0)
        assertFalse(persister.read(MqttAlarm.AlarmExtendedModel::class.java, Hosts.sampleAlarm(1)).bestFaceImage == null)
    }
}
