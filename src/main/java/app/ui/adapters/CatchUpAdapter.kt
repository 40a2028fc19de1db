/*
 * Shows catch-up programme listings in a RecyclerView, one row per entry of the supplied list,
 * which the adapter reads by reference and does not copy, so the owner must notify it after
 * changing the list. Each bind decodes the listing's Base64 title and description into UTF-8 text,
 * builds a start-end time label, and wires click and long-click handlers to that listing.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import a5.PopUpHelper
import app.utils.formatTime
import app.utils.toTimeInMillis
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.neplustv.R
import java.util.ArrayList

/**
 * Adapter for Catch Up EPG listings.
 */
class CatchUpAdapter(
    val context: Context,
    val streamId: String,
    private val listings: ArrayList<EpgListing>,
    val helper: PopUpHelper,
    @JvmField val callback: OnListingClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = listings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.catch_up_adapter_layout, parent, false)
        return EpgViewHolder(view)
    }

    /**
     * Row views are nullable, so a layout lacking one of the ids just skips that field. A title
     * that is null, empty or not valid Base64 becomes empty text instead of failing the bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EpgViewHolder
        val listing = listings[position]

        viewHolder.titleView?.text = if (!listing.title.isNullOrEmpty()) {
            try {
                String(android.util.Base64.decode(listing.title ?: "", android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else ""

        // Rows are recycled, so the hidden branch also clears the text. An empty description
        // collapses the view instead of leaving a blank line.
        viewHolder.descriptionView?.let { tv ->
            if (!listing.description.isNullOrEmpty()) {
                tv.isVisible = true
                tv.text = try {
                    String(android.util.Base64.decode(listing.description ?: "", android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } else {
                tv.isVisible = false
                tv.text = ""
            }
        }

        val startEpg = listing.start
        val stopEpg = listing.end

        // A label is built only when both ends are present: each string is turned into
        // milliseconds and formatted, giving "<start>-<end>". With either end missing, the time
        // view is hidden.
        if (!startEpg.isNullOrEmpty() && !stopEpg.isNullOrEmpty()) {
            val startTimeEpg = toTimeInMillis(startEpg)
            val endTimeEpg = toTimeInMillis(stopEpg)
            val epgTime = formatTime(startTimeEpg) + "-" + formatTime(endTimeEpg)
            viewHolder.timeView?.text = epgTime
            viewHolder.timeView?.isVisible = true
        } else {
            viewHolder.timeView?.isVisible = false
        }

        holder.itemView.setOnClickListener {
            callback.onListingClick(listing)
        }
        holder.itemView.setOnClickListener(app.ui.SettingsClickListener(1, this, listing))

        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, listing, 0))
    }

    class EpgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val timeView: TextView? = view.findViewById(R.id.tvTime)
        val descriptionView: TextView? = view.findViewById(R.id.tvDescription)

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    interface OnListingClickListener {
        fun onListingClick(listing: EpgListing)
    }
}
