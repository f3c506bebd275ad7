/*
 * Turns a VelnoVikResponse into LiveGameDetails. Start epoch seconds become a LocalDateTime at the
 * device's current offset, and a missing episode gives epoch 0 and the prize "$0".
 */
package com.teltelin.swagiq.android.models.presentation

import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.response.VelnoVikResponse
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

object Mapper {
    const val MILLISECONDS_PER_SECOND = 1000
    fun toLiveGameDetails(triviaHomeResponse: VelnoVikResponse): LiveGameDetails {
        val timeNow = LocalDateTime.now()
        val episode = triviaHomeResponse.episode
        val startTime =
            LocalDateTime.ofEpochSecond(episode?.startEpoch ?: 0, 0, ZonedDateTime.now().offset)
        // DAYS.between counts whole 24-hour spans, not calendar days. A start 2h30 ahead gives 0
        // days and 2 hours, so true, while 3h ahead gives false. A recent past start also passes
        // both checks.
        val isTodayAndWithin3Hours =
            0L == ChronoUnit.DAYS.between(timeNow, startTime) && 2L >= ChronoUnit.HOURS.between(
                timeNow,
                startTime
            )
        return LiveGameDetails(
            triviaHomeResponse.isJoinable,
            if (episode == null) {
                "$0"
            } else {
                SwagIQApplication.getInstance().getString(
                    R.string.live_game_title, episode.grandPrizeDollars
                )
            },
            isTodayAndWithin3Hours,
            startTime
        )
    }
}
