/*
 * Loads the filter choices once when the composable enters the composition and shows them as a
 * checklist under two headings. The selection lists are only read here. Each tick builds a new
 * list and passes it to the callback, so the caller decides whether the change is stored. The rows
 * come from two remembered state lists that start empty and are replaced when loading finishes.
 */
package com.example.bioalarm_new.Views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.example.bioalarm_new.Herta.HertaApiService
import com.example.bioalarm_new.Herta.ListGroups
import kotlinx.coroutines.CancellationException

/**
 * The groups (with "None", for alarms that carry no group) and the cameras, active and inactive,
 * that the server lists, each ticked when it is in the current selection. A tick hands the new
 * selection to the callback; what is selected is what an alarm carries: a group's Value, a
 * camera's id. When the server can't be reached the lists stay empty.
 */
@Composable
fun FiltersView(
    apiService: HertaApiService,
    selectedCameras: MutableList<String>,
    selectedGroups: MutableList<String>,
    onCamerasChanged: (List<String>) -> Unit,
    onGroupsChanged: (List<String>) -> Unit
) {
    var groups by remember { mutableStateOf<List<String>>(emptyList()) }
    var cameras by remember { mutableStateOf<List<String>>(emptyList()) }

    // Keyed on Unit, so the load runs once per entry into the composition and not on
    // recomposition; leaving the screen and coming back loads again.
    LaunchedEffect(Unit) {
        // A null result leaves groups empty, with no None row. Otherwise None comes first and
        // entries without a Value are skipped, so three groups with one null Value give four rows.
        groups = ListGroups(apiService)?.let { result -> listOf("None") + result.mapNotNull { it.Value } } ?: emptyList()
        // Groups are assigned before cameras, so once a camera row is visible the group rows are
        // already there.
        cameras = try {
            apiService.GetActiveCameras().GetActiveCamerasResult + apiService.GetInactiveCameras().GetInactiveCamerasResult
        } catch (e: Exception) {
            // Cancellation is rethrown so leaving the screen stops the effect instead of setting
            // an empty list. Any other failure in either call empties the camera list.
            if (e is CancellationException) throw e
            emptyList()
        }
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(8.dp)) {
        item { Text("Groups", style = MaterialTheme.typography.titleMedium) }
        items(groups) { group ->
            FilterRow(group, group in selectedGroups) { checked ->
                onGroupsChanged(if (checked) selectedGroups + group else selectedGroups - group)
            }
        }
        item { Text("Cameras", style = MaterialTheme.typography.titleMedium) }
        items(cameras) { camera ->
            FilterRow(camera, camera in selectedCameras) { checked ->
                onCamerasChanged(if (checked) selectedCameras + camera else selectedCameras - camera)
            }
        }
    }
}

@Composable
private fun FilterRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onCheckedChange leaves the click to the row's toggleable, so a tap anywhere on
        // the row flips the tick once.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(label)
    }
}
