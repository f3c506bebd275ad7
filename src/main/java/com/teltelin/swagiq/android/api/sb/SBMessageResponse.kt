/*
 * Generic Gson envelope pairing a numeric code with a typed message payload.
 */
package com.teltelin.swagiq.android.api.sb

import com.google.gson.annotations.SerializedName

data class SBMessageResponse<T>(
    @SerializedName("code") val code: Int, @SerializedName("message") val message: T
)
