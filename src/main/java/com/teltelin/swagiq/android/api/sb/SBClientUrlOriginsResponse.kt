/*
 * Gson-mapped response whose JSON object under key "22" holds the API, appm, CDN, router and site
 * origins.
 */
package com.teltelin.swagiq.android.api.sb

import com.google.gson.annotations.SerializedName

data class SBClientUrlOriginsResponse(@SerializedName("22") val url22: Urls22) : SBAuthResponse() {
    /**
     * Gson fills these by reflection, so a missing key yields null despite the non-null types.
     */
    data class Urls22(
        @SerializedName("apiOrigin") val apiOrigin: String,
        @SerializedName("appmOrigin") val appmOrigin: String,
        @SerializedName("cdnRoot") val cdnRoot: String,
        @SerializedName("routerOrigin") val routerOrigin: String,
        @SerializedName("siteOrigin") val siteOrigin: String
    )
}
