/*
 * Carries a package name and a nullable version, serialized by Gson under those exact JSON keys.
 */
package ai.belnovio.sdk.helpers.webview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class WebViewData(
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("version")
    val version: String?
)
