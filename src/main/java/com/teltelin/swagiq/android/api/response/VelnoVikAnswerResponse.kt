/*
 * Carries the reply to one answered VelnoVik question: correctness, timeout, the right answer,
 * what comes next, and any error.
 */
package com.teltelin.swagiq.android.api.response

import com.google.gson.annotations.SerializedName
import com.teltelin.swagiq.android.models.Question
import com.teltelin.swagiq.android.models.velnovik.GameSummary
import org.parceler.Parcel

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use,
 * leaving success false and other absent keys null.
 */
@Parcel
data class VelnoVikAnswerResponse(
	@SerializedName("success") val success: Boolean? = false,
	@SerializedName("correct") val correct: Boolean? = null,
	@SerializedName("timedout") val timedout: Boolean? = null,
	@SerializedName("correctAnswerId") val correctAnswerId: Int? = null,
	@SerializedName("finished") val finished: Boolean? = null,
	@SerializedName("nextQuestion") val nextQuestion: Question? = null,
	@SerializedName("nextQuestionNumber") val nextQuestionNumber: Int? = null,
	@SerializedName("errorCode") val errorCode: Int? = null,
	@SerializedName("errorMsg") val errorMsg: String? = null,
	@SerializedName("summary") val summary: GameSummary? = null
)
