/*
 * Shows each CategoryModel as a list_text_item row with its name and count. The adapter only
 * binds; all tap handling goes through one MenuActionClickListener per row, which gets this
 * adapter and the row's category.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R

/**
 * Category rows with their item counts; a tapped row goes to listener (MenuActionClickListener
 * kind 3).
 */
class CategoryFragment(
    val categories: List<CategoryModel>,
    @JvmField val listener: CategoryAdapter2.CategoryClickListener
) : RecyclerView.Adapter<CategoryFragment.CategoryItemViewHolder>() {

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val category = categories[position]
        // A null categoryName shows as an empty title. The count view is made visible explicitly
        // rather than left to the layout's own state for tvCount.
        holder.titleView.text = category.categoryName ?: ""
        holder.countView.text = category.count.toString()
        holder.countView.visibility = View.VISIBLE
        // A new listener is set on every bind, so a recycled row reports the category it now
        // shows, not the one it held before.
        holder.itemView.setOnClickListener(MenuActionClickListener(3, this, category))
    }

    class CategoryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val countView: TextView = view.findViewById(R.id.tvCount)

        companion object {
            const val TYPE = 0
        }
    }
}
