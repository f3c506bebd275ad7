/*
 * Gson-mapped user profile that carries only the "country_code" value.
 */
package com.teltelin.swagiq.android.api.sb

import com.google.gson.annotations.SerializedName

data class SBProfile(@SerializedName("country_code") val countryCode: String)
