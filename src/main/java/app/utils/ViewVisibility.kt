/*
 * View extensions that switch only between VISIBLE and GONE, never INVISIBLE; goneIf is visibleIf
 * with the condition negated.
 */
package app.utils

import android.view.View

/** Visible when the condition holds, else out of the layout (GONE). */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** Out of the layout (GONE) when the condition holds, else visible. */
fun View.goneIf(condition: Boolean) = visibleIf(!condition)
