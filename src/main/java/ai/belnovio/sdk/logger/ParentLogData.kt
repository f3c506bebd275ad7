package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike MetricData, sessionId here is required and cannot change.
 */
@Keep
internal data class ParentLogData(
    @c_2("type") val type: String,
    @c_2("time") val time: String,
    @c_2("event_id") val eventId: String,
    @c_2("session_id") val sessionId: String,
    @c_2("project_id") val projectId: String,
    @c_2("data") val data: DataContainer,
)
