package com.example.bioalarm_new.Utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttHelper(private val context: Context) {

    private var mqttClient: MqttClient? = null
    /**
     * Generated once per helper, so every reconnect reuses the same client id.
     */
    private val clientId = MqttClient.generateClientId() // Cliente ID único
    private val handler = Handler(Looper.getMainLooper())

    // Función para conectar al broker MQTT con Clean Session activado
    fun connect(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        try {
            val serverUri = "tcp://${getBrokerAddress(context)}:${getBrokerPort(context)}"
            // Each attempt builds a new client, and in-flight state lives only in memory, so it is
            // lost when the process dies.
            mqttClient = MqttClient(serverUri, clientId, MemoryPersistence())
            val options = MqttConnectOptions().apply {
                // With a clean session the broker drops subscriptions on every connect, so
                // subscribe must be called again afterwards.
                isCleanSession = true // Clean Session activado para conexión limpia
                connectionTimeout = 10 // Tiempo máximo de espera para conectar (en segundos)
                keepAliveInterval = 20 // Intervalo para ping, ayuda a mantener la conexión activa
            }
            // Blocks until connected or failed, so onSuccess runs only after the broker accepts.
            mqttClient?.connect(options)
            onSuccess()
        } catch (e: MqttException) {
            onFailure("$e:${e.message}:${e.reasonCode}")
            // A failed retry schedules another one, so attempts continue every 5 seconds until one
            // succeeds, which runs the caller's onSuccess, or until disconnect.
            reconnectWithDelay(onSuccess) // Intenta reconectar automáticamente si la conexión falla
        }
    }

    // Función para intentar reconectar con un retraso automático
    private fun reconnectWithDelay(onSuccess: () -> Unit) {
        // Retries always run on the main thread, whichever thread called connect.
        handler.postDelayed({
            connect(
                onSuccess = onSuccess,
                onFailure = { Log.e("MqttHelper", "Error al reconectar") }
            )
        }, 5000) // Reintenta la conexión después de 5 segundos
    }

    // Función para desconectar del broker MQTT
    fun disconnect(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        handler.removeCallbacksAndMessages(null) // Cancels a pending retry
        try {
            // With no client this does nothing and onSuccess still runs.
            mqttClient?.disconnect()
            onSuccess()
        } catch (e: MqttException) {
            onFailure(e.message ?: "Error desconocido al desconectar")
        }
    }

    // Función para suscribirse al tópico de la máquina configurada
    fun subscribe(qos: Int = 1, onMessage: (String, String) -> Unit, onFailure: (String) -> Unit) {

        // Each "+" matches exactly one level; the default machine name "+" matches every machine.
        val topic = "+/v1/${getMachineName(context)}/+/+/+/+/in_progress/ident"

        try {
            // The callback is set before subscribing so messages arriving immediately are
            // delivered; it replaces any earlier callback.
            mqttClient?.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                }

                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    if (topic != null && message != null) {
                        // Payload bytes are decoded with the platform default charset.
                        onMessage(topic, String(message.payload))
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })

            // Suscribirse al tópico
            mqttClient?.subscribe(topic, qos)
        } catch (e: MqttException) {
            onFailure(e.message ?: "Error desconocido al suscribirse")
        }
    }

    // Función para desuscribirse de un tópico específico
    fun unsubscribe(topic: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        try {
            mqttClient?.unsubscribe(topic)
            onSuccess()
        } catch (e: MqttException) {
            onFailure(e.message ?: "Error desconocido al cancelar la suscripción")
        }
    }

    // Función para obtener la dirección del broker desde PreferencesHelper
    private fun getBrokerAddress(context: Context): String {
        return PreferencesHelper.getString(context, "ipAddress", "127.0.0.1")
    }

    // Función para obtener el puerto del broker desde PreferencesHelper
    private fun getBrokerPort(context: Context): String {
        return PreferencesHelper.getString(context, "mqttPort", "1883")
    }

    private fun getMachineName(context: Context): String{
        return PreferencesHelper.getString(context, "machineName", "+")
    }
}
