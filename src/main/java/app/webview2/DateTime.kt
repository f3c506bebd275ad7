package app.webview2

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * ISO date and time with offset, e.g. 2024-05-01T08:00:00-07:00.
 */
fun formatDateTime(time: ZonedDateTime): String = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
