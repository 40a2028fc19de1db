/*
 * Expands a series description on click. ReadMoreSpan replaces the holder's description with the
 * full text plus an accent-coloured, tappable "show less", and its ReadLessSpan puts back the
 * expandedText passed in at construction.
 */
package app.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import app.binding.ExpandableViewHolder
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.neplustv.R

/**
 * Activity-specific clickable span used by [SeriesDetailActivity]
 * to expand description text and offer a "show less" link.
 */
class ReadMoreSpan(
    private val fullText: String,
    private val seriesDetailActivity: SeriesDetailActivity,
    private val viewHolder: ExpandableViewHolder,
    private val expandedText: SpannableString
) : ClickableSpan() {

    override fun onClick(widget: View) {

        // No separator is inserted. For example, fullText "A plot." (7 characters) becomes "A
        // plot.show less", and the link covers indices 7 to 16.
        val readLessText =
            "${fullText}show less"

        val spannableString =
            SpannableString(readLessText)

        val readLessSpan =
            ReadLessSpan(
                viewHolder,
                expandedText
            )

        val typedValue = TypedValue()

        seriesDetailActivity.theme.resolveAttribute(
            R.attr.colorAccent,
            typedValue,
            true
        )

        val accentColor = typedValue.data

        // Both spans cover only the appended link. Exclusive ends keep text inserted at either
        // edge outside the link.
        spannableString.setSpan(
            readLessSpan,
            fullText.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(accentColor),
            fullText.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        viewHolder.description.text =
            spannableString

        // Without LinkMovementMethod the text view would not route taps to the clickable span.
        viewHolder.description.movementMethod =
            LinkMovementMethod.getInstance()
    }


    private class ReadLessSpan(
        private val viewHolder: ExpandableViewHolder,
        private val expandedText: SpannableString
    ) : ClickableSpan() {

        override fun onClick(widget: View) {

            // Restores the text captured when this span was built; it does not build a new
            // read-more link itself.
            viewHolder.description.text =
                expandedText

            viewHolder.description.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }
}
