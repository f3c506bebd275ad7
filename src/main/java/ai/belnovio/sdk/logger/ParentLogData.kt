/*
 * An envelope that Gson serializes, putting a DataContainer payload under type, time, event,
 * session and project keys; here sessionId is required and cannot change.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class ParentLogData(
    @SerializedName("type") val type: String,
    @SerializedName("time") val time: String,
    @SerializedName("event_id") val eventId: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("project_id") val projectId: String,
    @SerializedName("data") val data: DataContainer,
)
