package ai.belnovio.sdk.helpers.webview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept so code shrinking does not rename or drop these fields; version may be null.
 */
@Keep
internal data class WebViewData(
    @c_2("packageName")
    val packageName: String,
    @c_2("version")
    val version: String?
)
