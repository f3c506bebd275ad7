package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept from shrinking; sessionId alone is mutable and defaults to null, so it can be set later.
 */
@Keep
internal data class LogData(
    @c_2("level")
    val level: String,
    @c_2("message")
    val message: String,
    @c_2("session_id")
    override var sessionId: String? = null,
    @c_2("project_id")
    val projectId: String,
    @c_2("platform")
    val platform: String,
    @c_2("version")
    val version: String,
) : ChildLogData()
