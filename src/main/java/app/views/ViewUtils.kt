/*
 * Static helpers for Java callers (@JvmStatic) that route every visibility call into show, plus
 * checkbox helpers that ignore a null button.
 */
package app.views

import android.view.View
import android.widget.CompoundButton

/**
 * Shows and hides views by a condition: show(view, true) makes the view visible and
 * show(view, false) takes it out of the layout (GONE); hide does the opposite. A null view is skipped.
 */
object ViewUtils {

    @JvmStatic
    fun show(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * hide(view, true) gives GONE and hide(view, false) gives VISIBLE.
     */
    @JvmStatic
    fun hide(view: View?, gone: Boolean) = show(view, !gone)

    /**
     * setVisible and configure are show under other names; hideView and makeHide are hide.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = show(view, visible)

    /** Shows the view when the flag is set (the login form's rows). */
    @JvmStatic
    fun configure(view: View?, visible: Boolean) = show(view, visible)

    @JvmStatic
    fun hideView(view: View?, gone: Boolean) = hide(view, gone)

    @JvmStatic
    fun makeHide(view: View?, gone: Boolean) = hide(view, gone)

    @JvmStatic
    fun setChecked(button: CompoundButton?, checked: Boolean) {
        // A null button is ignored.
        button?.isChecked = checked
    }

    /** The fingerprint option can be ticked only when the device has a fingerprint sensor; else it is dimmed. */
    @JvmStatic
    fun setFingerprintEnabled(button: CompoundButton?, available: Boolean) {
        button ?: return
        button.isEnabled = available
        // Half opacity marks the unavailable option; an available sensor restores full opacity, so
        // the method can simply be called again when the state changes.
        button.alpha = if (available) 1f else 0.5f
    }
}
