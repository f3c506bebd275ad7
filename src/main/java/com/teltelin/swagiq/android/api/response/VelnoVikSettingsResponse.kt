package com.teltelin.swagiq.android.api.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only success carries a c_2 name and a default; settings is required.
 */
data class VelnoVikSettingsResponse(
    @c_2("success") val success: Boolean? = false,
    val settings: VelnoVikSettings,
)
