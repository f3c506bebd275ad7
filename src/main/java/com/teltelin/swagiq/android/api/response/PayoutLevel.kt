/*
 * One payout tier: a correct-answer range whose maximum may be null, plus reward and rejoin
 * counts.
 */
package com.teltelin.swagiq.android.api.response

data class PayoutLevel(
    val minCorrectAnswers: Int,
    val maxCorrectAnswers: Int?,
    val reward: Int,
    val rejoins: Int,
)
