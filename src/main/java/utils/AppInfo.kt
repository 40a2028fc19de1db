package utils

import app.utils.formatTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The clock shown in the app bar and the player: the time in the format picked in the settings
 * and today's date.
 */
object AppInfo {

    @JvmStatic
    fun getCurrentTime(): String = formatTime(System.currentTimeMillis())

    @JvmStatic
    fun getCurrentDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
}
