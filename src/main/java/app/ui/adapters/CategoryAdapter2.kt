/*
 * Shows a list of categories, styles each row as selected or not, and passes a row's click to
 * CategoryClickListener. The constructor may reorder the caller's categories list in place from a
 * stored sort preference, before any binding happens. Binding compares each row's id with
 * selectedCategory to pick its size and colour. focusPending lets the matching row take focus on
 * its first bind only.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import utils.ActivationData
import app.binding.DialogButtonsBinding
import x3.AppPreferences

class CategoryAdapter2(
    val context: Context,
    val listener: CategoryClickListener,
    var selectedCategory: CategoryModel?,
    val categories: ArrayList<CategoryModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared by the first focus request or by any row click, so later rebinds, such as during
     * scrolling, don't pull focus back to the selected row.
     */
    var focusPending = true

    interface CategoryClickListener {
        fun onCategoryClick(category: CategoryModel)
    }

    init {
        // Sorting only runs when the selected category has a non-empty type; with no selected
        // category the list keeps its given order.
        if (!selectedCategory?.categoryType.isNullOrEmpty()) {
            val sortKey = ActivationData.getSortKey(selectedCategory?.categoryType ?: "")
            val sorting = AppPreferences.getSortType(sortKey)
            // Preference "2" sorts with CategoryNameOrderComparator and "3" sorts by name
            // descending; any other value keeps the order, but keepSpecialRowsInPlace still runs.
            if (sorting == "2") {
                categories.sortWith(CategoryNameOrderComparator)
            } else if (sorting == "3") {
                categories.sortWith(CategoryNameComparator3)
            }
            ActivationData.keepSpecialRowsInPlace(categories)
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_seasoncat, parent, false)
        // The inflated root must be a LinearLayout and is passed to the binding twice; tvTitle is
        // required, or creation throws with the missing id's name.
        val layout = view as LinearLayout
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
        if (title == null) {
            val resourceName = view.resources.getResourceName(R.id.tvTitle)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return CategoryViewHolder(DialogButtonsBinding(layout, layout, title, 1))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        val category = categories[position]

        vh.binding.apply {
            positiveButton.text = category.categoryName ?: ""
            positiveButton.isSelected = true

            // Both views share one click action: stop pending focus, style this row as selected
            // and report the category. The adapter's selectedCategory is not changed here.
            negativeButton.setOnClickListener {
                focusPending = false
                vh.setSelectedState(true)
                listener.onCategoryClick(category)
            }

            positiveButton.setOnClickListener {
                focusPending = false
                vh.setSelectedState(true)
                listener.onCategoryClick(category)
            }

            val selected = selectedCategory
            if (selected != null) {
                // Ids must match exactly and case-sensitively, and a row with a null or empty id
                // is never styled as selected.
                if (!category.categoryId.isNullOrEmpty() &&
                    category.categoryId.equals(selected.categoryId, ignoreCase = false)
                ) {
                    if (focusPending) {
                        negativeButton.requestFocus()
                        focusPending = false
                    }
                    vh.setSelectedState(true)
                } else {
                    vh.setSelectedState(false)
                }
            }
        }
    }

    inner class CategoryViewHolder(val binding: DialogButtonsBinding) :
        RecyclerView.ViewHolder(binding.buttonsLayout) {

        /**
         * Selected rows show 20sp accent text and the others show 18sp white text.
         */
        fun setSelectedState(isSelected: Boolean) {
            binding.positiveButton.textSize = if (isSelected) 20f else 18f
            binding.positiveButton.setTextColor(
                ContextCompat.getColor(
                    context, if (isSelected) R.color.colorAccent else R.color.colorWhite
                )
            )
        }
    }

}
