/*
 * Groups the trivia home, status and settings responses so that they travel together as one
 * immutable value.
 */
package app.privovel

import com.teltelin.swagiq.android.api.response.VelnoVikResponse
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse
import com.teltelin.swagiq.android.api.sb.VelnoVikStatusResponse

internal data class VelnoVikResult(
    val triviaHome: VelnoVikResponse,
    val velnoVikStatus: VelnoVikStatusResponse,
    val velnoVikSettings: VelnoVikSettingsResponse,
)
