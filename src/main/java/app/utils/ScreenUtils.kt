/*
 * Puts an activity's window into immersive fullscreen through the AndroidX compat window APIs.
 */
package app.utils

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Window helpers.
 */
object ScreenUtils {

    /** Hides the status and navigation bars; a swipe from the edge shows them for a moment. */
    @JvmStatic
    fun applyFullscreen(activity: Activity) {
        val window = activity.window
        // Lets the content draw behind the system bars, so it fills the space the hidden bars
        // leave.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Set before hide so a swipe brings the bars back only briefly.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
