/*
 * Converts panel times to epoch milliseconds and formats times for display, both steered by the
 * app preferences, and turns bare season numbers into the localised season label.
 */
package app.utils

import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.neplustv.R
import x3.AppPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A panel time ("yyyy-MM-dd HH:mm:ss", the device's time zone) in milliseconds, moved by the guide's
 * time shift setting ("epg_time_shift", hours); 0 when unreadable.
 */
fun toTimeInMillis(time: String): Long =
    try {
        // A missing or non-numeric shift counts as 0; a shift of "2" adds 2 × 3,600,000 =
        // 7,200,000 ms to the parsed time.
        val shift = AppPreferences.preferences?.getString("epg_time_shift", "0")?.toLongOrNull() ?: 0L
        (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time)?.time ?: 0L) + shift * 3_600_000L
    } catch (e: Exception) {
        // A parse failure gives 0 for the whole value, with no shift added.
        0L
    }

/** A time of day in the format picked in the settings ("time_format", default "hh:mm a"). */
fun formatTime(millis: Long): String {
    val pattern = AppPreferences.preferences?.getString("time_format", "hh:mm a") ?: "hh:mm a"
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}

/** A season label: a bare number n becomes "Season n", any other name is shown as it is. */
fun String.seasonFormatter(): String {
    val text = trim()
    // Only the trimmed text is returned, so " Specials " becomes "Specials" and " 3 " is passed to
    // the label as "3".
    return if (text.toIntOrNull() != null) AppActivity.getContext().getString(R.string.helpers_season, text) else text
}
