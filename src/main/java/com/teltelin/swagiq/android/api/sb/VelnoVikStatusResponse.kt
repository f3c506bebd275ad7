package com.teltelin.swagiq.android.api.sb

import java.time.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so any may be omitted; partnerHash carries the SerializedName
 * "hsh".
 */
data class VelnoVikStatusResponse(
    @SerializedName("success") val success: Boolean? = false,
    @SerializedName("gamesPlayed") val gamesPlayed: Int? = 0,
    @SerializedName("eligibleToPlay") val eligibleToPlay: Boolean? = false,
    @SerializedName("lastGame") val lastGame: LocalDateTime? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("hsh") val partnerHash: String? = null,
)
