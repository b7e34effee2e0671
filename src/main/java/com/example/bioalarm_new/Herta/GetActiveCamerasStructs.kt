/*
 * Gson model for the GetActiveCameras reply; if the result key is missing, the list stays empty.
 */
package com.example.bioalarm_new.Herta

import com.google.gson.annotations.SerializedName

class GetActiveCamerasStructs {

    data class GetActiveCamerasModel(
        @SerializedName("GetActiveCamerasResult") var GetActiveCamerasResult: ArrayList<String> = arrayListOf()
    )
}
