/*
 * Holds one live game's joinability, prize text, countdown flag and local start time, and builds a
 * start label from them. The label getter reads the clock on every access, so the text changes as
 * time passes. A start under two hours away, or already past, gets a countdown or the expired
 * text. Later today or tomorrow gets the time, and further out gets the date and time, all from
 * the application's string resources.
 */
package com.teltelin.swagiq.android.models.presentation

import app.webview2.MoneyFormatter
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

data class LiveGameDetails(
    val joinable: Boolean,
    val prize: String,
    val countdownEnabled: Boolean,
    val startTime: LocalDateTime
) {

    val startTimeLabel: String
        get() {

            val timeNow = LocalDateTime.now()
            // Reads startTime at the device zone's current offset and multiplies epoch seconds by
            // 1000, so epoch second 1,700,000,000 becomes 1,700,000,000,000 ms.
            val startTimeInMillis =
                startTime.atOffset(ZonedDateTime.now().offset).toEpochSecond() * Mapper.MILLISECONDS_PER_SECOND
            // The same instant as a Date, for MoneyFormatter's date and time formatting.
            val startDate = Date(startTimeInMillis)

            // Calendar days from today to the start date: 0 today, 1 tomorrow. A start less than
            // two hours ahead, or already passed, counts as 0 so the countdown below decides.
            val days = if (ChronoUnit.HOURS.between(timeNow, startTime) < 2) 0L
                else ChronoUnit.DAYS.between(timeNow.toLocalDate(), startTime.toLocalDate())
            return when {
                days == 0L -> {
                    // HOURS.between truncates toward zero, so a start 1h59m ahead gives 1 and one
                    // 30 minutes past gives 0; both take the countdown branch.
                    val hours = ChronoUnit.HOURS.between(timeNow, startTime);
                    if (2 > hours) {
                        // Less than two hours left: count down to the start
                        val currentTime = System.currentTimeMillis();
                        // Compares milliseconds with the wall clock, so a start 90 seconds ahead
                        // passes 90,000 ms to formatDuration.
                        if (startTimeInMillis > currentTime) {
                            // has not started yet, show time
                            MoneyFormatter.formatDuration(
                                SwagIQApplication.getInstance(),
                                startTimeInMillis - currentTime
                            )
                        } else {
                            SwagIQApplication.getInstance()
                                .getString(R.string.live_game_timer_expired)
                        }
                    } else {
                        // Puts the today time text inside the live game text.
                        SwagIQApplication.getInstance().getString(
                            R.string.todays_live_game,
                            SwagIQApplication.getInstance().getString(
                                R.string.todays_time,
                                MoneyFormatter.formatTime(startDate)
                            )
                        )
                    }
                }
                // Start is tomorrow.
                days == 1L -> {
                    SwagIQApplication.getInstance().getString(
                        R.string.todays_live_game,
                        SwagIQApplication.getInstance().getString(
                            R.string.tomorrows_time,
                            MoneyFormatter.formatTime(startDate)
                        )
                    )
                }
                else -> {
                    // Reached for a start two or more calendar days ahead.
                    if (startTimeInMillis > System.currentTimeMillis()) {
                        SwagIQApplication.getInstance().getString(
                            R.string.todays_live_game,
                            SwagIQApplication.getInstance().getString(
                                R.string.formatted_time,
                                MoneyFormatter.formatDate(startDate),
                                MoneyFormatter.formatTime(startDate)
                            )
                        )
                    } else {
                        SwagIQApplication.getInstance()
                            .getString(R.string.live_game_timer_expired)
                    }
                }
            }
        }
}
