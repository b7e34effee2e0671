/*
 * Gson models for the ListGroups reply: a list of entries whose lowercase JSON key and value
 * fields may each be null.
 */
package com.example.bioalarm_new.Herta

import com.google.gson.annotations.SerializedName

class ListGroupsStructs {

    data class ListGroupsModel(
        @SerializedName("ListGroupsResult") var listGroupsResult: ArrayList<ListGroupsResult> = arrayListOf()
    )

    data class ListGroupsResult(
        @SerializedName("key") var Key: String? = null,
        @SerializedName("value") var Value: String? = null
    )
}
