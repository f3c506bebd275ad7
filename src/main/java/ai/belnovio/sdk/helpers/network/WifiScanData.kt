/*
 * Holds one Wi-Fi scan result; the @SerializedName keys fix its Gson JSON field names even if the
 * properties are renamed.
 */
package ai.belnovio.sdk.helpers.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WifiScanData(
    @field:SerializedName("ssid")
    val ssid: String,
    @field:SerializedName("bssid")
    val bssid: String,
    @field:SerializedName("rssi")
    val rssi: Int,
    @field:SerializedName("frequency")
    val frequency: Int
)
