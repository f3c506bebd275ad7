package com.teltelin.swagiq.android.api.sb

import java.time.LocalDateTime
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable with a default, so any may be omitted; partnerHash carries the c_2 name
 * "hsh".
 */
data class VelnoVikStatusResponse(
    @c_2("success") val success: Boolean? = false,
    @c_2("gamesPlayed") val gamesPlayed: Int? = 0,
    @c_2("eligibleToPlay") val eligibleToPlay: Boolean? = false,
    @c_2("lastGame") val lastGame: LocalDateTime? = null,
    @c_2("status") val status: String? = null,
    @c_2("hsh") val partnerHash: String? = null,
)
