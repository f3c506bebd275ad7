/*
 * Parses the VelnoVik claim reply; when a key is absent, success stays false and the other fields
 * stay null.
 */
package com.teltelin.swagiq.android.api.response

import com.google.gson.annotations.SerializedName

data class VelnoVikClaimResponse(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("claimed")
    val claimed: Boolean? = null,
    @SerializedName("errorCode")
    val errorCode: Int? = null,
    @SerializedName("errorMsg")
    val errorMsg: String? = null
)
