/*
 * Each bind chooses between the plain text and a cut version. Only texts longer than maxLength get
 * the collapsed form, whose trailing label carries a ToggleTextSpan and an accent
 * ForegroundColorSpan over the same range. The span is given the full text, this adapter, the
 * holder and the collapsed string.
 */
package app.ui.adapters

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.neplustv.R

/**
 * Rows of long texts (plots, biographies). A text longer than [maxLength] is cut and ends with
 * "read more"; tapping it shows the whole text with "show less" (ToggleTextSpan).
 */
class ExpandableTextAdapter(
    val context: Context,
    val texts: List<String>,
    val maxLength: Int
) : RecyclerView.Adapter<ExpandableTextAdapter.TextViewHolder>() {

    override fun getItemCount() = texts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.expandable_text_item, parent, false))

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val text = texts[position]
        // A text of exactly maxLength characters stays whole; only longer ones are cut.
        if (text.length <= maxLength) {
            holder.expandableTextView?.text = text
            return
        }
        val readMore = context.getString(R.string.read_more)
        val collapsed = SpannableString(text.substring(0, maxLength) + "… " + readMore)
        // Worked example: maxLength 10 and a 9-character read_more give 10 + 2 ("… ") + 9 = 21
        // characters, so start is 12 and both spans cover only the label.
        val start = collapsed.length - readMore.length
        collapsed.setSpan(ToggleTextSpan("$text ", this, holder, collapsed), start, collapsed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        collapsed.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
            start, collapsed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.expandableTextView?.text = collapsed
        // LinkMovementMethod routes touches on the text to its clickable spans, which is how a tap
        // on the label reaches the toggle span.
        holder.expandableTextView?.movementMethod = LinkMovementMethod.getInstance()
    }

    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val expandableTextView: TextView? = view.findViewById(R.id.tvExpandable)
    }
}
