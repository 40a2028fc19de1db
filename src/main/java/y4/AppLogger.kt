/*
 * Writes debug lines to logcat, taking the tag from the source argument.
 */
package y4

import android.util.Log

/**
 * The app's debug log. A line is tagged with the text given as its source, or else with the simple
 * class name of the object that logs it.
 */
object AppLogger {

    @JvmStatic
    fun log(source: Any?, message: String?) {
        // Anonymous classes have an empty simple name, so they fall back to the default tag too.
        val tag = when (source) {
            is String -> source
            null -> "AppLogger"
            else -> source.javaClass.simpleName.ifEmpty { "AppLogger" }
        }
        // A null message is logged as the text "null" rather than skipped.
        Log.d(tag, message ?: "null")
    }
}
