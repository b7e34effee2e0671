/*
 * Collects the view model's alarm list as Compose state, so every change to it recomposes the
 * list. An empty list shows a single text and returns early. Otherwise each alarm is a tappable
 * column with the name, a camera–date–group line and a status, followed by a divider.
 */
package com.example.bioalarm_new.Views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The alarms received so far, newest last, as the repository holds them. Tapping one opens
 * alarmDetails/<alarmId>.
 */
@Composable
fun LiveAlarmsScreen(alarmViewModel: AlarmViewModel, navigate: (String) -> Unit) {
    val alarms by alarmViewModel.alarmUIModels.collectAsState()

    // The early return keeps LazyColumn out of the composition while there is nothing to list.
    if (alarms.isEmpty()) {
        Text("No alarms")
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(alarms) { alarm ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { navigate("alarmDetails/${alarm.alarmId}") }
                    .padding(12.dp)
            ) {
                // Unseen alarms show in bold with their status in the theme's error colour; seen
                // ones use normal weight and the muted on-surface-variant colour.
                Text(
                    "${alarm.subjectName} ${alarm.subjectLastName}",
                    fontWeight = if (alarm.isSeen) FontWeight.Normal else FontWeight.Bold
                )
                // Fields are printed exactly as stored, so an alarm that arrived without a date
                // shows the handler's placeholder text.
                Text("${alarm.cameraName} - ${alarm.alarmDate} - ${alarm.group}")
                Text(
                    if (alarm.isSeen) "Acknowledged" else "Pending",
                    color = if (alarm.isSeen) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error
                )
            }
            HorizontalDivider()
        }
    }
}
