/*
 * Creates focusable radio buttons for lists built at run time. Each button's view id is its list
 * index, so a group's checked id maps straight back to a position.
 */
package utils

import android.content.Context
import android.widget.RadioButton

/**
 * Builds the radio buttons of the lists made at run time (subtitle and track choosers).
 */
object RadioButtonFactory {

    /** A focusable radio button with the text, its id the index in its list. */
    @JvmStatic
    fun create(context: Context, text: String, index: Int): RadioButton {
        val button = RadioButton(context)
        button.text = text
        button.id = index
        button.isFocusable = true
        return button
    }
}
