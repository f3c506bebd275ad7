/*
 * Holds the VelnoVik game settings from JSON: question count, answer and pause times, payout
 * levels, and a daily play limit that defaults to 1.
 */
package com.teltelin.swagiq.android.api.response

import com.google.gson.annotations.SerializedName

data class VelnoVikSettings(
    @SerializedName("numberOfQuestions")
    val numberOfQuestions: Int,
    @SerializedName("secondsToAnswer")
    val secondsToAnswer: Int,
    @SerializedName("secondsBetweenQuestions")
    val secondsBetweenQuestions: Int,
    @SerializedName("payoutLevels")
    val payoutLevels: List<PayoutLevel>,
    @SerializedName("allowedToPlayPerDay")
    val allowedToPlayPerDay: Int = 1
)
