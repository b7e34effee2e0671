/*
 * Runs a foreground service that keeps an MQTT connection open, hands each received message to
 * AlarmHandler, and every 30 seconds posts a notification counting unacknowledged alarms. onCreate
 * sets things up in order. The handler is built from the injected repository and persister before
 * the connection opens, so message callbacks find it ready. The channel is created before
 * startForeground, whose notification uses it. The topic subscription starts only in the connect
 * success callback, and onDestroy disconnects and cancels the pending periodic check.
 */
package com.example.bioalarm_new.Utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.example.bioalarm_new.R
import com.example.bioalarm_new.Views.AlarmRepository
import com.example.bioalarm_new.Views.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.simpleframework.xml.core.Persister

@AndroidEntryPoint
class MqttForegroundService : Hilt_MqttForegroundService() {

    @Inject
    lateinit var alarmRepository: AlarmRepository
    @Inject
    lateinit var persister: Persister

    /**
     * Built directly in onCreate from the injected fields rather than injected itself, so this
     * service owns its own instance.
     */
    private lateinit var alarmHandler: AlarmHandler
    private lateinit var mqttHelper: MqttHelper
    private val notificationId = 100
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable

    override fun onCreate() {
        super.onCreate()

        // Inicializa el AlarmHandler
        alarmHandler = AlarmHandler(alarmRepository, persister)

        createNotificationChannel()
        // Foreground notification ID 1 keeps the service running; it shows on the channel created
        // just above.
        startForeground(1, createServiceNotification("Active connection with MQTT")) // Foreground service

        // Inicializa MQTT
        val context = this.applicationContext
        mqttHelper = MqttHelper(context = context)
        // Connection is asynchronous; onCreate returns before it completes, and a failure is only
        // logged, with no retry here.
        connectToMqttBroker()

        startPeriodicAlarmCheck() // Inicia la verificación periódica
    }
    private fun createServiceNotification(contentText: String): Notification {
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle("BioAlarm")
            .setContentText(contentText)
            .setSmallIcon(android.R.drawable.ic_notification_overlay) // Cambia el ícono si lo deseas
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("MqttService", "Service started")
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and reconnects.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnectFromMqttBroker()
        stopPeriodicAlarmCheck()
        Log.d("MqttService", "Service stopped")
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Channel for alarm notifications"
        }

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    private fun startPeriodicAlarmCheck() {
        // Bound to the main looper, so each check and notification runs on the main thread.
        handler = Handler(mainLooper)
        runnable = object : Runnable {
            override fun run() {
                checkUnacknowledgedAlarms()
                // Reposts itself after every run, making a loop that continues until
                // removeCallbacks in onDestroy.
                handler.postDelayed(this, 30000) // Configura el intervalo de verificación en 30s
            }
        }
        // post rather than postDelayed, so the first check runs right away instead of 30 seconds
        // after start.
        handler.post(runnable)
    }

    private fun stopPeriodicAlarmCheck() {
        handler.removeCallbacks(runnable)
    }

    private fun checkUnacknowledgedAlarms() {
        val unacknowledgedAlarms = alarmHandler.getUnacknowledgedAlarms() // Método que obtiene alarmas no reconocidas
        // With no pending alarms nothing is posted, and any earlier notification stays as it was.
        if (unacknowledgedAlarms.isNotEmpty()) {
            showGroupedNotification(unacknowledgedAlarms.size)
        }
    }

    private fun showGroupedNotification(alarmCount: Int) {
        val context = this.applicationContext
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are replaced on each call.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.launcher_icon) // Cambia según tus íconos
            .setContentTitle("Info")
            .setContentText("You have $alarmCount alarms pending.")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A new ID each call, so notifications stack rather than replace. Two checks 30 seconds
        // apart get IDs 30000 apart, and the millisecond value is truncated to Int, which can make
        // it negative.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification) // Genera un ID único
    }
    private fun connectToMqttBroker() {
        mqttHelper.connect(
            onSuccess = {
                Log.d("MqttService", "Conexión MQTT exitosa")
                subscribeToTopic()
            },
            onFailure = { error ->
                Log.e("MqttService", "Error al conectar MQTT: $error")
            }
        )
    }

    private fun subscribeToTopic() {
        mqttHelper.subscribe(
            qos = 1,
            onMessage = { topic, message ->
                Log.d("MqttService", "Mensaje recibido en $topic: $message")
                handleIncomingMessage(message)
            },
            onFailure = { error ->
                Log.e("MqttService", "Error al suscribirse: $error")
            }
        )
    }

    private fun handleIncomingMessage(message: String) {
        // Returns at once, since processAlarm parses and filters on an IO coroutine and only logs
        // parse failures.
        alarmHandler.processAlarm(message)
    }

    private fun disconnectFromMqttBroker() {
        mqttHelper.disconnect(
            onSuccess = {
                Log.d("MqttService", "Desconexión MQTT exitosa")
            },
            onFailure = { error ->
                Log.e("MqttService", "Error al desconectar MQTT: $error")
            }
        )
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "MqttServiceChannel"
        private const val NOTIFICATION_CHANNEL_NAME = "Mqtt Service"
    }
}
