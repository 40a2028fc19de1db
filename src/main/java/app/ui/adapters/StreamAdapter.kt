/*
 * Shows streams in one of three row kinds: an EPG row for live streams, a plain live row, or a
 * general row, each in a full or a compact layout. items is the displayed list and changes through
 * updateData, which diffs the old and new contents with StreamDiffCallback. Filtering always reads
 * originalItems and publishes its result through updateData. removeItem, the RemoveStreamCallback
 * entry, does the same with one model taken out.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import callbacks.RemoveStreamCallback
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R
import diff.StreamDiffCallback
import holders.EpgStreamViewHolder
import holders.StreamViewHolder
import a5.PopUpHelper
import x3.AppPreferences
import utils.ActivationData
import java.util.Locale

class StreamAdapter(
    val items: ArrayList<StreamDataModel>,
     val context: Context,
    val type: String,
    val categoryId: String?,
    val fullLayout: Boolean,
    val callback: StreamCallback?,
    val popUpHelper: PopUpHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, RemoveStreamCallback {

    /**
     * Builds the adapter with no StreamCallback, so the holders get a null callback.
     */
    constructor(
        items: ArrayList<StreamDataModel>,
         context: Context,
        type: String,
        categoryId: String?,
        fullLayout: Boolean,
        popUpHelper: PopUpHelper
    ) : this(items, context, type, categoryId, fullLayout, null, popUpHelper)

    /**
     * Copy of items taken at construction; later changes to items do not reach it.
     */
    val originalItems = ArrayList<StreamDataModel>(items)

    override fun removeItem(model: StreamDataModel?) {
        try {
            // A copy is changed rather than items, because updateData clears items before reading
            // the new list.
            val newDataList: ArrayList<StreamDataModel> = ArrayList<StreamDataModel>()
            newDataList.addAll(items)
            (newDataList as MutableCollection<StreamDataModel?>).remove(model)
            updateData(newDataList)
            ActivationData.notifyStreamRemoved(model?.streamType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount() = items.size

    // 0: non-live item, 1: live item with EPG, 2: live item without EPG
    override fun getItemViewType(position: Int): Int {
        // Only type "live" gets live rows. A full layout with liveItemType 3 gives 2, and any
        // other full layout gives 1. A compact row gives 1 only when hideEpg is stored as false,
        // so the default or missing preferences give 2.
        return when {
            type == "live" -> {
                when {
                    fullLayout && (AppPreferences.sharedPreferences?.getInt("liveItemType", 1) ?: 1) == 3 -> 2
                    fullLayout -> 1
                    AppPreferences.sharedPreferences?.getBoolean("hideEpg", true) == false -> 1
                    else -> 2
                }
            }

            else -> 0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        when (holder) {
            is EpgStreamViewHolder -> {
                holder.bind(item)
                // Set on every bind so a recycled row does not keep the previous stream's program
                // title before loadPrograms runs.
                holder.programTitleView?.text = holder.context.getString(R.string.no_program_found)
                // Only a positive num is written; num 0 writes nothing.
                item.num.let {
                    if (it > 0) holder.numberView?.text = it.toString()
                }

                holder.progressView?.visibility =
                    if (AppPreferences.sharedPreferences?.getBoolean("hideEpgProgressbar", false) == true) View.GONE else View.VISIBLE
                holder.epgHelper.programLoader.loadPrograms(item, holder.programContainer)
            }

            is StreamViewHolder -> {
                holder.bind(item)
                // Each main stream type has its own hide-name preference. Movie and series rows
                // also get bindVodInfo, and any other type always shows its title.
                holder.titleView?.visibility = when (item.streamType) {
                    "live" -> if (AppPreferences.sharedPreferences?.getBoolean(
                            "isHideLiveName",
                            false
                        ) != true
                    ) View.VISIBLE else View.GONE

                    "movie" -> {
                        holder.bindVodInfo(item)
                        if (AppPreferences.sharedPreferences?.getBoolean(
                                "isHideMovieName",
                                false
                            ) != true
                        ) View.VISIBLE else View.GONE
                    }

                    "series" -> {
                        holder.bindVodInfo(item)
                        if (AppPreferences.sharedPreferences?.getBoolean(
                                "isHideSeriesName",
                                false
                            ) != true
                        ) View.VISIBLE else View.GONE
                    }

                    else -> View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 1 uses EpgStreamViewHolder with the EPG layouts, 2 uses a StreamViewHolder
        // with the live layouts, and anything else uses the general layouts. fullLayout picks the
        // full or compact variant of each.
        return when (viewType) {
            1 -> EpgStreamViewHolder(
                context,
                inflater.inflate(
                    if (fullLayout) R.layout.stream_adapter_layout_live_full_epg
                    else R.layout.stream_adapter_layout_live_epg,
                    parent,
                    false
                ),
                callback,
                this,
                popUpHelper,
                categoryId,
                type
            )

            2 -> StreamViewHolder(
                context,
                inflater.inflate(
                    if (fullLayout) R.layout.stream_adapter_layout_live_full
                    else R.layout.stream_adapter_layout_live,
                    parent,
                    false
                ),
                callback,
                this,
                popUpHelper,
                categoryId,
                type
            )

            else -> StreamViewHolder(
                context,
                inflater.inflate(
                    if (fullLayout) R.layout.stream_adapter_layout_full
                    else R.layout.stream_adapter_layout,
                    parent,
                    false
                ),
                callback,
                this,
                popUpHelper,
                categoryId,
                type
            )
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val query = charSequence.toString()
                // An empty query yields originalItems itself, so the whole construction-time list
                // comes back.
                val filteredList = if (query.isEmpty()) {
                    originalItems
                } else {
                    val filtered = ArrayList<StreamDataModel>()
                    if (originalItems.isNotEmpty()) {
                        for (item in originalItems) {
                            // An item matches if its name contains the query ignoring case under
                            // Locale.ROOT, contains it exactly, or if its num in decimal contains
                            // it. For example, "12" matches num 112 and "ne" matches "News"; a
                            // null name counts as empty.
                            if (item.name.orEmpty().lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                                item.name.orEmpty().contains(charSequence) ||
                                item.num.toString().contains(charSequence)) {
                                filtered.add(item)
                            }
                        }
                    }
                    filtered
                }

                val results = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                try {
                    // The cast is unchecked, and an empty result is swapped for a new empty list.
                    // Any exception here is printed and dropped.
                    val newItems = filterResults.values as ArrayList<StreamDataModel>
                    updateData(if (newItems.isEmpty()) ArrayList() else newItems)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * newItems must be a list other than items, because items is cleared before newItems is copied
     * in. The diff is computed first, while items still holds the old contents, and is then
     * dispatched so RecyclerView updates only the changed rows.
     */
    fun updateData(newItems: ArrayList<StreamDataModel>) {
        val diffUtil = StreamDiffCallback(newItems, items)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Handed to every view holder on creation; it is null when the secondary constructor is used.
     */
    interface StreamCallback {
        fun onItemFocus(position: Int)
        fun onItemClick(categoryId: String?)
        fun onRefresh()
    }
}
