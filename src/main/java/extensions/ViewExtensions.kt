/*
 * Visibility, enabled-state and focus helpers on View; JvmName lets Java call them as
 * ViewExtensions.show(view, true) and so on.
 */
@file:JvmName("ViewExtensions")

package extensions

import android.view.View

/** view.show(true) makes the view visible, view.show(false) takes it out of the layout (GONE). */
fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** view.hide(true) takes the view out of the layout (GONE), view.hide(false) shows it again. */
fun View.hide(gone: Boolean) = show(!gone)

/**
 * visible, gone and setVisible are aliases that all end in show.
 */
fun View.visible(visible: Boolean) = show(visible)

fun View.gone(gone: Boolean) = show(!gone)

fun View.setVisible(visible: Boolean) = show(visible)

/** Enables or disables the view; a disabled one is dimmed so the state shows. */
fun View.setEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
}

/** Gives the view the focus (the D-pad starts from it), or takes the focus away. */
fun View.setFocused(focused: Boolean) {
    if (focused) {
        // The view is made focusable first, because requestFocus fails on a view that cannot take
        // focus. Clearing focus leaves focusability as it was.
        isFocusable = true
        requestFocus()
    } else {
        clearFocus()
    }
}
