package com.example.bioalarm_new.Herta

import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every call is a bodiless POST, resolved relative to the base URL.
 */
interface HertaApiService {
    @Headers("Accept: application/json")
    @POST("ListGroups")
    suspend fun ListGroups(): ListGroupsStructs.ListGroupsModel

    /**
     * Sent without the explicit Accept header that the other calls add.
     */
    @POST("GetInactiveCameras")
    suspend fun GetInactiveCameras(): GetInactiveCamerasStruct.GetInactiveCamerasModel

    @Headers("Accept: application/json")
    @POST("GetActiveCameras")
    suspend fun GetActiveCameras(): GetActiveCamerasStructs.GetActiveCamerasModel

    @Headers("Accept: application/json")
    @POST("GetServiceID")
    suspend fun GetServiceID(): GetServiceIDStructs.GetServiceIDModel


}
