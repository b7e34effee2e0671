/*
 * Gson model for the GetInactiveCameras reply; if the result key is missing, the list stays empty.
 */
package com.example.bioalarm_new.Herta

import com.google.gson.annotations.SerializedName

class GetInactiveCamerasStruct {

    data class GetInactiveCamerasModel(
        @SerializedName("GetInactiveCamerasResult") var GetInactiveCamerasResult: ArrayList<String> = arrayListOf()
    )
}
