package com.teltelin.swagiq.android.api.response

import com.google.gson.annotations.SerializedName

/**
 * Only success carries a SerializedName and a default; settings is required.
 */
data class VelnoVikSettingsResponse(
    @SerializedName("success") val success: Boolean? = false,
    val settings: VelnoVikSettings,
)
