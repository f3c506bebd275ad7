package app.privovel

import com.teltelin.swagiq.android.models.velnovik.VelnoVik
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability

/**
 * launchGame requires velnoVik; without it, Play Now does nothing.
 */
data class EndFragmentUiModel(
    val velnoVik: VelnoVik?,
    val velnoVikAvailability: VelnoVikAvailability,
    val partnerHash: String?,
    val gamePlayedToday: Int?
)
