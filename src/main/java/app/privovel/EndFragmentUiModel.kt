package app.privovel

import com.teltelin.swagiq.android.models.velnovik.VelnoVik
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability

/**
 * launchGame requires velnoVik; without it, Play Now does nothing.
 */
data class EndFragmentUiModel(
    val velnoVik: VelnoVik?,
    val availability: VelnoVikAvailability,
    val partnerHash: String?,
    val gamesPlayed: Int?
)
