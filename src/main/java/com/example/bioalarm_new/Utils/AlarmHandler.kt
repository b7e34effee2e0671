package com.example.bioalarm_new.Utils

import com.example.bioalarm_new.Views.AlarmRepository
import com.example.bioalarm_new.Views.UIUtils
import com.example.bioalarm_new.Views.mapMqttAlarmToUIModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.simpleframework.xml.core.Persister

@Singleton
class AlarmHandler @Inject constructor(
    private val alarmRepository: AlarmRepository, // Repositorio para gestionar alarmas
    private val persister: Persister // Serializador XML
) {
    /**
     * A SupervisorJob keeps one failed message from cancelling the scope, so later alarms are
     * still processed.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /** Obtiene las alarmas no reconocidas. */
    fun getUnacknowledgedAlarms(): List<UIUtils.AlarmUIModel> {
        return alarmRepository.getUnacknowledgedAlarms()
    }

    /** Procesa el mensaje XML de la alarma y lo agrega si corresponde. */
    fun processAlarm(message: String) {
        scope.launch {
            try {
                // Malformed XML throws here and is caught below. A null result is skipped without
                // adding anything.
                val alarmExtendedModel = persister.read(MqttAlarm.AlarmExtendedModel::class.java, message)
                alarmExtendedModel?.also { alarm ->
                    if (isAlarmRelevant(alarm)) {
                        val uiAlarm = mapMqttAlarmToUIModel(alarm)
                        alarmRepository.addAlarm(uiAlarm)
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed, so the message that failed is dropped.
                println("Error procesando la alarma MQTT: ${e.message}")
            }
        }
    }

    /** Verifica si la alarma es relevante basada en filtros seleccionados. */
    private suspend fun isAlarmRelevant(alarm: MqttAlarm.AlarmExtendedModel): Boolean {
        // Reads the filters as they are now, so a later change in selection does not affect an
        // alarm already checked.
        val selectedCameras = alarmRepository.getSelectedCameras()
        val selectedGroups = alarmRepository.getSelectedGroups()

        // An alarm with no source ID never matches a camera.
        val isCameraRelevant = alarm.source?.sourceId?.let { it in selectedCameras } ?: false
        // An alarm with no subject group matches only when "None" is among the selected groups.
        val isGroupRelevant = alarm.bestCandidate?.subjectGroup?.let { it in selectedGroups } ?: false
                || (alarm.bestCandidate?.subjectGroup == null && "None" in selectedGroups)

        // The alarm must match both a camera and a group to be stored.
        return (isCameraRelevant && isGroupRelevant)
    }
}
