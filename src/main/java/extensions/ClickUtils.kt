/*
 * Wraps click actions in a time gate per view; an accepted click runs through ActionClickListener
 * kind 19.
 */
package extensions

import android.os.SystemClock
import android.view.View
import app.ui.ActionClickListener

/**
 * Click listeners that ignore a second click coming within [ClickUtils.SAFE_INTERVAL_MS] of the
 * last one, so a double tap does not open a screen or start a request twice.
 */
object ClickUtils {

    const val SAFE_INTERVAL_MS = 1000L

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        // Each setOnClick call gets its own lastClick, so each view has its own gate. A dropped
        // click does not move the gate: taps at 5000, 5600 and 6100 ms run at 5000 and 6100.
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= SAFE_INTERVAL_MS) {
                lastClick = now
                ActionClickListener(19, action).onClick(it)
            }
        }
    }
}

/** The same safe click as an extension: view.setOnSafeClickListener { … }. */
fun View.setOnSafeClickListener(action: (View) -> Unit) = ClickUtils.setOnClick(this, action)
