/*
 * Holds one metric record for Gson under fixed JSON keys; sessionId overrides ChildLogData as a
 * null-default var, so it can be set after construction.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class MetricData(
    @SerializedName("level") val level: String,
    @SerializedName("message") val message: String,
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: Long,
    @SerializedName("type") val type: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("attributes") val attributes: AttributesData,
    @SerializedName("session_id") override var sessionId: String? = null,
    @SerializedName("project_id") val projectId: String,
) : ChildLogData()
