/*
 * Handles a tap on the expand link of an ExpandableTextAdapter row. It replaces the row's text
 * with the full text followed by a "show less" link in the accent color, and tapping that link
 * puts back the collapsed spannable held in this span.
 */
package app.ui.adapters

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.velbevel.neplustv.R

class ToggleTextSpan(
    val text: String,
    val owner: ExpandableTextAdapter,
    val callback: ExpandableTextAdapter.TextViewHolder,
    val spannable: SpannableString
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Both spans cover only the appended suffix: for a 40-character text they run from 40 to
        // 49.
        val showLessString = text + "show less"
        val showLessSpan = SpannableString(showLessString)
        showLessSpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(v: View) {
                    callback.expandableTextView?.apply {
                        text = spannable
                        // LinkMovementMethod is what lets a ClickableSpan in a TextView receive
                        // taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            },
            text.length, showLessSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val color = ContextCompat.getColor(owner.context, R.color.colorAccent)
        showLessSpan.setSpan(
            ForegroundColorSpan(color),
            text.length, showLessSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        callback.expandableTextView?.apply {
            this.text = showLessSpan
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
