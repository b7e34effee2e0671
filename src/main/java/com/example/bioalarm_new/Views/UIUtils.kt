package com.example.bioalarm_new.Views

import android.graphics.Bitmap

class UIUtils {

  /**
   * isSeen is the only var, and it takes part in equals and hashCode.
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
