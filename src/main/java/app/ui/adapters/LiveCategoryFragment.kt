/*
 * Binds ListItem names into list_text_item rows. Each row's click listener gets this adapter and
 * the item.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.models.ListItem
import com.velbevel.neplustv.R

/**
 * Rows of named items; a tapped row hands its name to listener (MenuActionClickListener kind 4).
 */
class LiveCategoryFragment(
    val items: List<ListItem>,
    @JvmField val listener: OnItemClickListener
) : RecyclerView.Adapter<LiveCategoryFragment.ItemViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(name: String?)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // A null name shows as an empty title; the tvCount view of list_text_item is not touched
        // here.
        holder.titleView.text = item.name ?: ""
        // Rebuilt on each bind so a recycled row hands on the item it currently shows.
        holder.itemView.setOnClickListener(MenuActionClickListener(4, this, item))
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)

        companion object {
            const val TYPE = 0
        }
    }
}
