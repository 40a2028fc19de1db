/*
 * Binds channels out of items, a list the adapter both reads and rewrites in place, while
 * originalItems stays as the source for search. Filtering builds a new list from originalItems and
 * hands it to updateList, which diffs it against items. The long-press menu from
 * StreamViewHolder.showMenu reports the new favourite state, and the adapter then either drops the
 * tile through updateList or rebinds it.
 */
package app.ui.adapters

import a5.PopUpHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R
import diff.StreamDiffCallback
import holders.EpgStreamViewHolder
import holders.StreamViewHolder
import java.util.Locale
import o4.MediaUseCases

/**
 * Grid of live channels (live layout 1): each tile shows the logo, the name and the programme now
 * playing. A tap goes to itemClick, a long press opens the stream menu; favourites (those of the
 * given list, else the stored ones) carry a heart.
 */
class StreamGridAdapter(
    val context: Context,
    val items: ArrayList<StreamDataModel>,
    val favStreamList: ArrayList<StreamDataModel>?,
    val category: CategoryModel?,
    val isLiveViewTypeChange: Boolean,
    val popUpHelper: PopUpHelper,
    val itemClick: ItemClickListener
) : RecyclerView.Adapter<StreamGridAdapter.GridViewHolder>(), Filterable {

    interface ItemClickListener {
        fun onItemClick(model: StreamDataModel)
    }

    /**
     * Copy taken at construction, which the filter searches.
     */
    val originalItems = ArrayList<StreamDataModel>(items)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder =
        GridViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stream_grid_adapter_layout, parent, false))

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.name ?: ""
        Glide.with(context).load(item.streamIcon).placeholder(R.drawable.ic_stream_placeholder).into(holder.logoView)
        // When favStreamList is given, only membership by streamId counts and the data source is
        // not asked, so an empty list marks nothing. When it is null, streamDataSource decides,
        // using "live" when streamType is null.
        val isFavourite = favStreamList?.any { it.streamId == item.streamId }
            ?: popUpHelper.streamDataSource.isFavourite(item.streamId, item.streamType ?: "live")
        holder.favouriteView.visibility = if (isFavourite) View.VISIBLE else View.GONE
        // The fallback text is set on every bind so a recycled tile never keeps the last channel's
        // programme. When isLiveViewTypeChange is true, this text is all the tile shows.
        holder.programView.text = context.getString(R.string.no_program_found)
        holder.itemView.tag = item.streamId
        holder.itemView.setOnClickListener { itemClick.onItemClick(item) }
        // The long press offers what a list row's does; a favourite dropped from Favourites leaves.
        holder.itemView.setOnLongClickListener { view ->
            StreamViewHolder.showMenu(context, view, item, "live", category?.categoryId, popUpHelper,
                { itemClick.onItemClick(item) }) { isNowFavourite ->
                if (!isNowFavourite && category?.categoryId == MediaUseCases.FAVOURITES) {
                    // A copy is passed because updateList clears items before adding the new
                    // entries; passing items itself would empty the grid.
                    updateList(ArrayList(items).apply { remove(item) })
                } else {
                    // bindingAdapterPosition is read when the menu reports, not at bind time, so
                    // the tile at its current place is redrawn with the new heart.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
            true
        }
        // The now-playing title is fetched only for the EPG grid, not after a view-type change.
        if (!isLiveViewTypeChange) {
            EpgStreamViewHolder.loadNowPlaying(item, holder.itemView, holder.programView, null)
        }
    }

    /**
     * Replaces the shown channels, e.g. with search results.
     */
    fun updateList(newItems: ArrayList<StreamDataModel>) {
        // The diff is computed before items changes, since it compares against the old contents.
        // items is then refilled in place, so the list the caller passed in stays the one shown.
        val diffResult = DiffUtil.calculateDiff(StreamDiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getFilter(): Filter = StreamGridFilter(this)

    /**
     * Matches the name (ignoring case) or the channel number; an empty query shows every channel.
     */
    class StreamGridFilter(private val adapter: StreamGridAdapter) : Filter() {
        // Filter runs this on a worker thread and publishResults on the main thread, where the
        // adapter may be changed.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString().orEmpty().lowercase(Locale.ROOT)
            // An empty query returns originalItems itself, but publishResults copies whatever it
            // receives, so items never becomes the same list as originalItems.
            val result = if (query.isEmpty()) adapter.originalItems
            else ArrayList(adapter.originalItems.filter {
                // Names are matched in lower case and numbers by substring; for example, the query
                // "12" matches channels 12, 112 and 120.
                it.name.orEmpty().lowercase(Locale.ROOT).contains(query) || it.num.toString().contains(query)
            })
            return FilterResults().apply { values = result }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            adapter.updateList(ArrayList(results.values as List<StreamDataModel>))
        }
    }

    class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoView: ImageView = view.findViewById(R.id.ivLogo)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val programView: TextView = view.findViewById(R.id.tvProgram)
        val favouriteView: ImageView = view.findViewById(R.id.ivFavourite)
    }
}
