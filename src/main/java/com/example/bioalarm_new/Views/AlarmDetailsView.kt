/*
 * Shows one alarm in a vertical column with up to two 128 dp images in a row, then text lines for
 * name, source, date, score and group, and an Acknowledge button at the bottom. The screen keeps
 * no state of its own. It reads every value from the given alarm model and hands the alarm id to
 * the caller's onAcknowledge callback, so whatever happens after the tap depends on that callback.
 */
package com.example.bioalarm_new.Views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

@Composable
fun AlarmDetailsScreen(
    alarm: UIUtils.AlarmUIModel,
    onAcknowledge: (Int) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Top row
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            // Each image is drawn only when its bitmap is non-null, so the row may hold zero, one
            // or two images, with 8 dp between them.
            alarm.bestFaceImageBitmap?.let {
                Image(bitmap = it.asImageBitmap(), contentDescription = "Best Face Image", modifier = Modifier.size(128.dp))
            }
            alarm.subjectPhotoBitmap?.let {
                Image(bitmap = it.asImageBitmap(), contentDescription = "Subject Photo", modifier = Modifier.size(128.dp))
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Details
        Text("Name: ${alarm.subjectName} ${alarm.subjectLastName}")
        Spacer(modifier = Modifier.height(8.dp))
        Text("Source: ${alarm.cameraName}")
        Spacer(modifier = Modifier.height(8.dp))
        Text("Date: ${alarm.alarmDate}")
        Spacer(modifier = Modifier.height(8.dp))
        Text("Score: ${alarm.score}")
        Spacer(modifier = Modifier.height(8.dp))
        Text("Group: ${alarm.group}")


        // The button is pushed to the column's end by align. A tap calls onAcknowledge only when
        // alarmId is non-null, so an alarm without an id makes the button do nothing.
        Spacer(modifier = Modifier.height(32.dp))

        // Bottom row: Confirm button
        Button(modifier = Modifier.align(Alignment.End), onClick = {
            alarm.alarmId?.let { onAcknowledge(it) }
        }
        )
        {
            Text("Acknowledge")
        }

    }
}
