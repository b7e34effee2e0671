/*
 * Keeps the alarm list and the chosen cameras and groups in memory as StateFlows, so collectors
 * see each new list. Writes go only through the methods here, and each write stores a new list.
 * Alarms are never removed; they are only marked as seen. An instance comes either from Hilt
 * injection or from the lazily created copy in getInstance, and each instance holds its own lists.
 */
package com.example.bioalarm_new.Views

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class AlarmRepository @Inject constructor(
    @ApplicationContext private val context: Context // Hilt injects context here
) {
    private val _alarms = MutableStateFlow<List<UIUtils.AlarmUIModel>>(emptyList())
    val alarms: StateFlow<List<UIUtils.AlarmUIModel>> = _alarms

    private val _selectedCameras = MutableStateFlow<List<String>>(emptyList())
    val selectedCameras: StateFlow<List<String>> = _selectedCameras

    private val _selectedGroups = MutableStateFlow<List<String>>(emptyList())
    val selectedGroups: StateFlow<List<String>> = _selectedGroups

    companion object {
        @Volatile
        private var INSTANCE: AlarmRepository? = null

        fun getInstance(context: Context): AlarmRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = AlarmRepository(context)
                    INSTANCE = instance
                    instance
                }
            }
        }
    }

    /**
     * Replaces the whole selection. StateFlow skips emitting when the new list equals the current
     * one.
     */
    fun updateSelectedCameras(cameras: List<String>) {
        _selectedCameras.value = cameras
    }

    fun updateSelectedGroups(groups: List<String>) {
        _selectedGroups.value = groups
    }

    fun getSelectedCameras(): List<String> = _selectedCameras.value
    fun getSelectedGroups(): List<String> = _selectedGroups.value




    // Add a new alarm
    fun addAlarm(alarm: UIUtils.AlarmUIModel) {
        // Assigns a new list so collectors of alarms are notified. Duplicates are kept. update()
        // retries when another thread stored an alarm meanwhile, so none is lost.
        _alarms.update { it + alarm }
    }

    /**
     * Marks every alarm with a matching id, so ids [1, 2, 1] acknowledged with 1 set both copies
     * to seen. An unknown id yields an equal list and no emission.
     */
    fun markAlarmAsAcknowledged(alarmId:Int){
        _alarms.update { alarms -> alarms.map { alarm ->
            if (alarm.alarmId == alarmId) {
                alarm.copy(isSeen = true)
            } else {
                alarm
            }
        } }
    }



    /**
     * Returns a snapshot taken at call time, which later updates do not change.
     */
    fun getUnacknowledgedAlarms(): List<UIUtils.AlarmUIModel> {
        return _alarms.value.filter { alarm -> !alarm.isSeen }
    }
}
