package ai.belnovio.sdk.helpers.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class WifiScanData(
    @field:JsonName("ssid")
    val ssid: String,
    @field:JsonName("bssid")
    val bssid: String,
    @field:JsonName("rssi")
    val rssi: Int,
    @field:JsonName("frequency")
    val frequency: Int
)
