package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class MetricData(
    @c_2("level") val level: String,
    @c_2("message") val message: String,
    @c_2("name") val name: String,
    @c_2("value") val value: Long,
    @c_2("type") val type: String,
    @c_2("timestamp") val timestamp: Long,
    @c_2("attributes") val attributes: AttributesData,
    @c_2("session_id") override var sessionId: String? = null,
    @c_2("project_id") val projectId: String,
) : ChildLogData()
