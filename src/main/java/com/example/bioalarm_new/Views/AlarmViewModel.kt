/*
 * Keeps the camera and group filter selections as StateFlows for the UI. It loads the saved
 * selections once when the view model is created. Each update sets the flow at once and then saves
 * the new list through AlarmRepository in a coroutine. Alarms and acknowledgements go straight to
 * the repository.
 */
package com.example.bioalarm_new.Views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AlarmViewModel @Inject constructor(
    private val alarmRepository: AlarmRepository
): ViewModel() {
    private val _selectedCameras = MutableStateFlow<List<String>>(emptyList())
    val selectedCameras: StateFlow<List<String>> = _selectedCameras

    // Estado para los grupos seleccionados
    private val _selectedGroups = MutableStateFlow<List<String>>(emptyList())
    val selectedGroups: StateFlow<List<String>> = _selectedGroups

    /**
     * Both reads run one after the other in a single coroutine, so groups are set only after
     * cameras. Until then both flows hold the empty list.
     */
    init {
        viewModelScope.launch {
            _selectedCameras.value = alarmRepository.getSelectedCameras()
            _selectedGroups.value = alarmRepository.getSelectedGroups()
        }
    }


    /**
     * This is the repository's own flow object, so the view model adds no mapping or filtering to
     * the alarms.
     */
    val alarmUIModels: StateFlow<List<UIUtils.AlarmUIModel>> = alarmRepository.alarms

    // Actualiza la lista de cámaras seleccionadas
    fun updateSelectedCameras(cameras: List<String>) {
        _selectedCameras.value = cameras
        viewModelScope.launch {
            alarmRepository.updateSelectedCameras(cameras)
        }
    }

    fun updateSelectedGroups(groups: List<String>) {
        _selectedGroups.value = groups
        viewModelScope.launch {
            alarmRepository.updateSelectedGroups(groups)
        }
    }



    fun acknowledgeAlarm(alarmId: Int){ alarmRepository.markAlarmAsAcknowledged(alarmId) }
}
