/*
 * Builds a VelnoVikSettingsResponse from a JSON object, copying scalar settings and turning raw
 * payout levels into ranged PayoutLevel entries: levels are read as RemotePayoutLevel, padded with
 * a zero-correct base, sorted by PayoutLevelComparator, and bounded by the next level.
 */
package com.teltelin.swagiq.android.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.teltelin.swagiq.android.api.response.VelnoVikSettings
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse
import com.teltelin.swagiq.android.api.response.PayoutLevel
import java.lang.reflect.Type

/**
 * Custom deserializer to parse the daily game settings, deriving the range of each payout level.
 */
class VelnoVikSettingsDeserializer : JsonDeserializer<VelnoVikSettingsResponse> {

	override fun deserialize(
		json: JsonElement?,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): VelnoVikSettingsResponse {
		// Null or non-object input returns an unsuccessful, zeroed response instead of throwing.
		if (json?.isJsonObject == true) {
			val success = json.asJsonObject.get("success").asBoolean
			val settings = json.asJsonObject.getAsJsonObject("settings")
			val numberOfQuestions = settings.get("numberOfQuestions").asInt
			val secondsToAnswer = settings.get("secondsToAnswer").asInt
			val secondsBetweenQuestions = settings.get("secondsBetweenQuestions").asInt
			// Unlike the fields above, a missing key here defaults to one play per day.
			val allowedToPlayPerDay = settings.get("allowedToPlayPerDay")?.asInt ?: 1
			val payoutLevels = settings.getAsJsonArray("payoutLevels")!!.map { obj ->
				RemotePayoutLevel(
					obj.asJsonObject["correct"].asInt,
					obj.asJsonObject["sb"].asInt,
					obj.asJsonObject["rejoins"].asInt
				)
			}.toMutableList()
			// Adds a base level with zero correct, sb and rejoins when none starts at zero.
			if (!payoutLevels.any { it.correct == 0 }) {
				payoutLevels.add(RemotePayoutLevel(0, 0, 0))
			}
			// Example: levels at 5 and 10 correct plus the added 0 give ranges 0–4, 5–9, and 10
			// with a null upper bound.
			val payoutLevelsMap = payoutLevels.sortedWith(PayoutLevelComparator()).let {
				val size = it.size
				it.mapIndexed { i, payoutLevel ->
					/** the server sends no upper bounds, so each one is derived from the next level **/
					val upperBound = if (i < size - 1) it[i + 1].correct - 1 else null
					// Bounds and sb are clamped to zero or more; rejoins passes through unchanged.
					PayoutLevel(
						payoutLevel.correct.coerceAtLeast(0),
						upperBound?.coerceAtLeast(0),
						payoutLevel.sb.coerceAtLeast(0),
						payoutLevel.rejoins
					)
				}
			}
			return VelnoVikSettingsResponse(
				success = success,
				settings = VelnoVikSettings(
					numberOfQuestions = numberOfQuestions,
					secondsToAnswer = secondsToAnswer,
					secondsBetweenQuestions = secondsBetweenQuestions,
					payoutLevels = payoutLevelsMap,
					allowedToPlayPerDay = allowedToPlayPerDay
				)
			)
		} else {
			return VelnoVikSettingsResponse(
				success = false,
				settings = VelnoVikSettings(
					numberOfQuestions = 0,
					secondsToAnswer = 0,
					secondsBetweenQuestions = 0,
					payoutLevels = emptyList()
				)
			)
		}
	}

	private data class RemotePayoutLevel(
		val correct: Int,
		val sb: Int,
		val rejoins: Int
	)

	/**
	 * Sorts by correct only; sortedWith is stable, so ties keep server order.
	 */
	private class PayoutLevelComparator : Comparator<RemotePayoutLevel> {
		override fun compare(o1: RemotePayoutLevel, o2: RemotePayoutLevel): Int =
			compareValues(o1.correct, o2.correct)

	}
}
