/*
 * Describes one log entry as a ChildLogData, serialized by Gson with snake_case keys such as
 * session_id and project_id.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * sessionId overrides the parent's member, defaults to null and can be assigned after
 * construction.
 */
@Keep
internal data class LogData(
    @SerializedName("level")
    val level: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("session_id")
    override var sessionId: String? = null,
    @SerializedName("project_id")
    val projectId: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("version")
    val version: String,
) : ChildLogData()
