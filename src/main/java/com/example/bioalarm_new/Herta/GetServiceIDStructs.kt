/*
 * Gson model for the GetServiceID reply; the ID stays null when it is absent.
 */
package com.example.bioalarm_new.Herta

import com.google.gson.annotations.SerializedName

class GetServiceIDStructs {

    data class GetServiceIDModel(
        @SerializedName("GetServiceIDResult") var GetServiceIDResult: String? = null
    )

}
