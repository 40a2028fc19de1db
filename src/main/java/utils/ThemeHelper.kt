/*
 * Resolves colorAccent in the context's theme and returns the resolved data as the colour int.
 */
package utils

import android.content.Context
import android.util.TypedValue
import com.velbevel.neplustv.R

/**
 * Colours of the current theme.
 */
object ThemeHelper {

    /** The theme's colorAccent: what marks the selected tab or item. */
    @JvmStatic
    fun getAccentColor(context: Context): Int {
        val value = TypedValue()
        // true follows references, so an attribute that points at a colour resource yields the
        // colour value itself.
        context.theme.resolveAttribute(R.attr.colorAccent, value, true)
        return value.data
    }
}
