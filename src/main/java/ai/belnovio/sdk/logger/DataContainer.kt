/*
 * Wraps a list of ChildLogData entries under one JSON "data" key.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DataContainer(
    @SerializedName("data")
    val data: List<ChildLogData>
)
