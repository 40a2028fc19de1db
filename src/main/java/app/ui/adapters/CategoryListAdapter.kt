/*
 * Binds categories into list_text_item rows and keeps the one matching selectedCategory
 * highlighted. selectedCategory and focusPending are public fields. The click listener built in
 * onBindViewHolder receives the holder, this adapter and the category, while binding reads both
 * fields to choose the background and decide on focus.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R

/**
 * Category list with one selected row: a tap focuses the row, stores it as the selection and
 * reports it (DialogShareClickListener kind 0). The selected row is highlighted and takes focus
 * once after each selection.
 */
class CategoryListAdapter(
    val context: Context,
    val categories: List<CategoryModel>,
    @JvmField var selectedCategory: CategoryModel?,
    @JvmField val listener: FilterableCategoryAdapter.CategorySelectListener
) : RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>() {

    /**
     * Starts true so the first bind of the selected row pulls focus. It is cleared at once, so
     * later binds of that row, as on scrolling, leave focus where it is.
     */
    @JvmField
    var focusPending = true

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false)
        return CategoryViewHolder(ItemBinding(view as LinearLayout))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.tvTitle.text = category.categoryName ?: ""
        holder.binding.tvCount.text = category.count.toString()
        holder.binding.tvCount.visibility = View.VISIBLE
        holder.binding.container.setOnClickListener(DialogShareClickListener(holder, this, category, 0))
        // Selection is by categoryId and needs a non-null id. If both ids are null the row is not
        // selected, and with no selectedCategory no row is.
        val isSelected = selectedCategory?.categoryId != null && selectedCategory?.categoryId == category.categoryId
        // The background is set on both branches because holders are recycled; a row that once
        // showed the selection would otherwise keep channel_item_bg.
        holder.binding.container.background = ContextCompat.getDrawable(
            context, if (isSelected) R.drawable.channel_item_bg else R.drawable.shape_blank_focus
        )
        if (isSelected && focusPending) {
            focusPending = false
            holder.binding.container.requestFocus()
        }
    }

    /**
     * The views of one list_text_item row.
     */
    class ItemBinding(@JvmField val container: LinearLayout) {
        val tvTitle: TextView = container.findViewById(R.id.tvTitle)
        val tvCount: TextView = container.findViewById(R.id.tvCount)
    }

    class CategoryViewHolder(@JvmField val binding: ItemBinding) : RecyclerView.ViewHolder(binding.container)
}
