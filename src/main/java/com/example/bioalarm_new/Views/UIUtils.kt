/*
 * Defines the screen-level alarm model and a mapper that builds it from an extended MQTT alarm.
 * The mapper decodes base64 images into bitmaps and fills missing text fields with placeholder
 * strings.
 */
package com.example.bioalarm_new.Views

import android.graphics.Bitmap
import com.example.bioalarm_new.Utils.MqttAlarm
import com.example.bioalarm_new.Utils.MqttUtils

class UIUtils {

  /**
   * isSeen is the only mutable field and defaults to false. Because this is a data class, isSeen
   * also takes part in equals, hashCode and copy.
   */
  data class AlarmUIModel(
        val bestFaceImageBitmap: Bitmap?,
        val subjectPhotoBitmap: Bitmap?,
        val subjectName: String,
        val subjectLastName: String,
        val cameraName: String,
        val alarmDate: String,
        val group: String,
        val alarmId: Int?,
        val score: Int?,
        var isSeen: Boolean = false
  )
}

/**
 * Absent images reach the decoder as an empty string. alarmId and score stay null when missing,
 * and every mapped model starts unseen.
 */
fun mapMqttAlarmToUIModel(alarm: MqttAlarm.AlarmExtendedModel): UIUtils.AlarmUIModel {
    return UIUtils.AlarmUIModel(
        bestFaceImageBitmap = MqttUtils.decodeBase64ToBitmap(alarm.bestFaceImage?.image ?: ""),
        subjectPhotoBitmap = MqttUtils.decodeBase64ToBitmap(alarm.bestCandidate?.subjectPhoto ?: ""),
        subjectName = alarm.bestCandidate?.subjectName ?: "Unknown",
        subjectLastName = alarm.bestCandidate?.subjectLastName ?: "Unknown",
        cameraName = alarm.source?.sourceId ?: "Unknown Camera",
        alarmDate = alarm.creationTimestamp ?: "Unknown Date",
        group = alarm.bestCandidate?.subjectGroup ?: "None",
        alarmId = alarm.id,
        score = alarm.bestCandidate?.subjectMatchScore,
        isSeen = false,
    )

}
