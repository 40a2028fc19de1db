/*
 * Animates the stored view to the given scale over 150 ms when focus arrives and back to 1 when it
 * leaves, then hands the same event, unchanged, to the chained listener if there is one.
 */
package utils

import android.view.View

/**
 * Grows a view by the given factor while it has the focus (TV remote), back to its size after;
 * then passes the change on to [next] when there is one.
 */
class FocusScaleListener(
    private val view: View,
    private val scale: Float,
    private val next: View.OnFocusChangeListener?
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val size = if (hasFocus) scale else 1f
        // The animation acts on the stored view and not on v, so one listener may scale a view
        // other than the one reporting focus.
        view.animate().scaleX(size).scaleY(size).setDuration(150).start()
        next?.onFocusChange(v, hasFocus)
    }
}
