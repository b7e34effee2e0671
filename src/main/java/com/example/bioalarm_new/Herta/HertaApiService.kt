/*
 * Declares the service's POST endpoints as suspending Retrofit calls and builds a Gson-backed
 * client for a given host and port. It also wraps ListGroups so that failures return null rather
 * than throwing.
 */
package com.example.bioalarm_new.Herta

import kotlinx.coroutines.CancellationException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Headers
import retrofit2.http.POST

interface HertaApiService {
    @Headers("Accept: application/json")
    @POST("ListGroups")
    suspend fun ListGroups(): ListGroupsStructs.ListGroupsModel

    /**
     * Unlike the other three calls, this one sends no explicit Accept header.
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

fun getApiService(ip: String, port: String): HertaApiService {
    val baseUrl = "http://${ip}:${port}/BioService/v1/"
    val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofit.create(HertaApiService::class.java)
}

//region ListGroups
suspend fun ListGroups(apiService: HertaApiService): ArrayList<ListGroupsStructs.ListGroupsResult>? {
    try {
        val result = apiService.ListGroups()
        return result.listGroupsResult
    } catch (e: Exception) {
        // Any request or parsing failure yields null; a cancelled caller stays cancelled.
        if (e is CancellationException) throw e
    }
    // Reached only after a failure that is not a cancellation.
    return null
}
//endregion
