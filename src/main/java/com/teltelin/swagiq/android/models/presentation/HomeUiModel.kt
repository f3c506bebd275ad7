package com.teltelin.swagiq.android.models.presentation

import com.teltelin.swagiq.android.models.velnovik.VelnoVik
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability

/**
 * needDataPrivacy and isGDPRmember default to false when omitted; liveGame, velnoVik, partnerHash
 * and gamePlayedToday may be null.
 */
data class HomeUiModel(
    val rejoinsCount: Int,
    val balance: Int,
    val pictureUrl: String,
    val liveGame: LiveGameDetails?,
    val velnoVik: VelnoVik?,
    val isLiveGameJoinable: Boolean,
    val needGdprVerification: Boolean,
    val velnoVikAvailability: VelnoVikAvailability,
    val partnerHash: String?,
    val gamePlayedToday: Int?,
    val needDataPrivacy: Boolean = false,
    val isGDPRmember: Boolean = false
)
