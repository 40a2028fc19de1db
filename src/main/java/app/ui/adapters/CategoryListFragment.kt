/*
 * Binds category names only, into list_text_item rows. listener is a public var that can be
 * changed or cleared after construction, and each row's click listener receives this adapter
 * together with the row's category.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R

/**
 * Plain list of category names; a tapped row goes to listener (DialogActionClickListener kind 0),
 * which may be left unset.
 */
class CategoryListFragment(
    val categories: List<CategoryModel>,
    @JvmField var listener: OnCategoryClickListener?
) : RecyclerView.Adapter<CategoryListFragment.ItemViewHolder>() {

    /**
     * Receives the category of a tapped row.
     */
    interface OnCategoryClickListener {
        fun onCategoryClick(model: CategoryModel)
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val category = categories[position]
        holder.titleView.text = category.categoryName ?: ""
        // Rebuilt on each bind so a recycled row's tap reports its current category; no count is
        // shown here.
        holder.itemView.setOnClickListener(DialogActionClickListener(0, this, category))
    }

    class ItemViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
    }
}
