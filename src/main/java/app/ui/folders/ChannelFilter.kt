/*
 * Holds two copies of the given folders: allFolders, which never changes here, and shownFolders,
 * which the adapter binds. ChannelFilterHelper, constructed by a caller around this adapter,
 * searches allFolders, replaces the contents of shownFolders and then rebinds the whole list.
 */
package app.ui.folders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.ItemLongClickListener
import com.velbevel.ndplayer.models.FolderModel
import com.velbevel.neplustv.R
import java.util.Locale

/**
 * The device's video folders with their video counts. A tap opens the folder through listener; a
 * long press shows the folder's details (ItemLongClickListener kind 2). ChannelFilterHelper
 * narrows the list to folders whose name contains the query.
 */
class ChannelFilter(
    @JvmField val context: Context?,
    folders: List<FolderModel>,
    val listener: OnFolderClickListener
) : RecyclerView.Adapter<ChannelFilter.FolderViewHolder>() {

    interface OnFolderClickListener {
        fun onFolderClick(folder: FolderModel)
    }

    /**
     * Both lists are copies, so later changes to the caller's list do not reach the adapter.
     */
    val allFolders = ArrayList<FolderModel>(folders)
    val shownFolders = ArrayList<FolderModel>(folders)

    override fun getItemCount() = shownFolders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FolderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = shownFolders[position]
        holder.titleView.text = folder.folderName ?: ""
        holder.countView.text = folder.totalItem.toString()
        holder.countView.visibility = View.VISIBLE
        holder.itemView.setOnClickListener { listener.onFolderClick(folder) }
        // The long-press listener gets this adapter and the folder, and is rebuilt on each bind.
        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, folder, 2))
    }

    class ChannelFilterHelper(private val adapter: ChannelFilter) : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Lower-casing uses the device locale. A blank query such as "  " counts as empty and
            // shows every folder, unlike StreamGridFilter, which tests isEmpty.
            val query = constraint?.toString().orEmpty().lowercase(Locale.getDefault())
            val result = if (query.isBlank()) adapter.allFolders
            else adapter.allFolders.filter { it.folderName.orEmpty().lowercase(Locale.getDefault()).contains(query) }
            // The values are a fresh ArrayList, so the results never hand allFolders itself to
            // publishResults.
            return FilterResults().apply { values = ArrayList(result) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            adapter.shownFolders.clear()
            adapter.shownFolders.addAll(results.values as List<FolderModel>)
            // notifyDataSetChanged redraws every row, since the old and new lists are not diffed.
            adapter.notifyDataSetChanged()
        }
    }

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val countView: TextView = view.findViewById(R.id.tvCount)

        companion object {
            const val TYPE = 0
        }
    }
}
