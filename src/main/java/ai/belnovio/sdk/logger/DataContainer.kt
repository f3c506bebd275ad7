package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept from shrinking; the list is typed as the ChildLogData base, not LogData.
 */
@Keep
internal data class DataContainer(
    @c_2("data")
    val data: List<ChildLogData>
)
