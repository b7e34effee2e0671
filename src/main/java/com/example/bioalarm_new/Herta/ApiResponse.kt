/*
 * Holds the single status string that the service returns in a reply.
 */
package com.example.bioalarm_new.Herta

data class ApiResponse(
    val status: String
)
