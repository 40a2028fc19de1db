/*
 * Shows categories with an optional count badge and a scrolling title, highlights the row whose id
 * matches selectedCategory, and narrows the list by a text query. The constructor sorts the
 * caller's list in place by the stored preference for playerType, then snapshots it into
 * allCategories. Filtering always searches that snapshot. Publishing a result diffs it against the
 * shown list and replaces that list's contents, so the same ArrayList instance backs the adapter
 * throughout. focusPending lets the selected row take focus on its first bind only.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import utils.ActivationData
import app.binding.SearchItemHolder
import v4.CategoryDiffCallback
import x3.AppPreferences
import app.views.ViewUtils

/**
 * Filterable [RecyclerView.Adapter] for category lists.
 *
 * @param categories     Categories to show; sorted here according to [playerType].
 * @param context        Context used for colours and drawables.
 * @param playerType     Category type; selects the sort order.
 * @param selectedCategory Currently-selected category; highlighted and focused once.
 * @param listener       Called when the user taps a category.
 * @param showCount      Whether to show the item-count badge.
 */
class FilterableCategoryAdapter(
    val categories: ArrayList<CategoryModel>,
    val context: Context,
    playerType: String,
    @JvmField var selectedCategory: CategoryModel?,
    @JvmField val listener: CategorySelectListener,
    val showCount: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    interface CategorySelectListener {
        fun onCategorySelected(category: CategoryModel)
    }

    // ── State ─────────────────────────────────────────────────────────────────
    @JvmField var focusPending = true
    /**
     * Filled again after the init sort, so it keeps the chosen order. Filtering always
     * reads from this copy.
     */
    val allCategories: ArrayList<CategoryModel> = ArrayList()

    // ── Sorting ───────────────────────────────────────────────────────────────
    init {
        allCategories.addAll(categories)
        // Preference "2" sorts by name ascending and "3" by name descending, both ignoring case;
        // other values keep the given order. keepSpecialRowsInPlace runs whatever the preference.
        // Unlike CategoryAdapter2, the sort here does not depend on a selected category.
        val sorting = AppPreferences.getSortType(ActivationData.getSortKey(playerType))
        when (sorting) {
            "2" -> categories.sortWith(NameAscendingComparator)
            "3" -> categories.sortWith(NameDescendingComparator)
        }
        ActivationData.keepSpecialRowsInPlace(categories)
        allCategories.clear()
        allCategories.addAll(categories)
    }

    // ── Adapter overrides ─────────────────────────────────────────────────────
    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_categories_list, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.itemParent
        // Each view that is found moves missingId on to the next one to look up, so the thrown
        // message names the first missing view. For example, if itemParent and tvCount exist but
        // tvTitle doesn't, the message names tvTitle.
        val itemParent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.itemParent)
        if (itemParent != null) {
            missingId = R.id.tvCount
            val tvCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
            if (tvCount != null) {
                missingId = R.id.tvTitle
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                if (tvTitle != null) {
                    // The root must be a LinearLayout, or the cast throws.
                    return CategoryViewHolder(
                        SearchItemHolder(view as LinearLayout, itemParent, tvCount, tvTitle)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        val category = categories[position]
        val b = vh.binding

        // ── Count badge ───────────────────────────────────────────────────────
        if (showCount) {
            // The badge text is the count's string form and is set only when showCount is true;
            // otherwise the badge is hidden.
            b.tvCount.text = "${category.count}"
            ViewUtils.show(b.tvCount, true)
        } else {
            ViewUtils.hide(b.tvCount, true)
        }

        // ── Title ─────────────────────────────────────────────────────────────
        b.tvTitle.text = category.categoryName ?: ""
        b.tvTitle.isSelected = true  // enable marquee

        // ── Click + focus ─────────────────────────────────────────────────────
        b.root.setOnClickListener { listener.onCategorySelected(category) }
        // Focus changes go to a new MarqueeFocusListener for this row's binding. It and the click
        // listener above are replaced on every bind, so a recycled row reports the category it now
        // shows.
        b.root.setOnFocusChangeListener(MarqueeFocusListener(b))

        // ── Restore selection + focus ─────────────────────────────────────────
        selectedCategory?.let { selected ->
            val isSelected = !category.categoryId.isNullOrEmpty() &&
                    category.categoryId.equals(selected.categoryId, ignoreCase = false)
            // Ids must match exactly and case-sensitively, and an empty id never matches. The
            // matching row gets channel_item_bg and, on its first bind only, focus; all other rows
            // get shape_blank_focus. With no selectedCategory, no background is set here.
            if (isSelected) {
                if (focusPending) {
                    b.root.requestFocus()
                    focusPending = false
                }
                b.itemParent.background =
                    ContextCompat.getDrawable(context, R.drawable.channel_item_bg)
            } else {
                b.itemParent.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_blank_focus)
            }
        }
    }

    // ── Filter ────────────────────────────────────────────────────────────────
    override fun getFilter(): Filter = CategoryFilter()

    inner class CategoryFilter : Filter() {
        // Filter runs this off the main thread, and it only reads allCategories, which the shown
        // code fills only in the constructor. For example, the query "NEWS" keeps "World news",
        // since both lowercase to contain "news".
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val charString = charSequence.toString()
            // An empty query returns the sorted full copy itself. Otherwise each name is tested
            // lowercased, then as typed, with null names treated as empty.
            val result = if (charString.isEmpty()) {
                allCategories
            } else {
                val filtered = ArrayList<CategoryModel>()
                for (item in allCategories) {
                    val name = item.categoryName ?: ""
                    if (name.lowercase().contains(charString.lowercase(), ignoreCase = false)
                        || name.contains(charSequence, ignoreCase = false)
                    ) {
                        filtered.add(item)
                    }
                }
                filtered
            }
            return FilterResults().apply { values = result }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(
            cs: CharSequence?, results: FilterResults
        ) {
            try {
                val updated = (results.values as ArrayList<CategoryModel>)
                    .ifEmpty { ArrayList() }
                // The diff is taken against the list still on screen, then that list is emptied
                // and refilled in place. Clearing first works because updated is never the shown
                // list itself: it is either allCategories or a new list. Any exception is printed
                // and dropped.
                DiffUtil.calculateDiff(CategoryDiffCallback(updated, categories))
                    .dispatchUpdatesTo(this@FilterableCategoryAdapter)
                categories.clear()
                categories.addAll(updated)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ── ViewHolder ────────────────────────────────────────────────────────────
    inner class CategoryViewHolder(val binding: SearchItemHolder) :
        RecyclerView.ViewHolder(binding.root)

    // ── Sort comparators ──────────────────────────────────────────────────────
    object NameAscendingComparator : Comparator<CategoryModel> {
        /**
         * Null names compare as empty strings, so rows without a name sort first; "abc" comes
         * before "ABD" because case is ignored.
         */
        override fun compare(c1: CategoryModel, c2: CategoryModel): Int =
            (c1.categoryName ?: "").compareTo(c2.categoryName ?: "", ignoreCase = true)
    }

    object NameDescendingComparator : Comparator<CategoryModel> {
        /**
         * Works like the ascending comparator with the operands swapped, so unnamed rows sort
         * last.
         */
        override fun compare(c1: CategoryModel, c2: CategoryModel): Int =
            (c2.categoryName ?: "").compareTo(c1.categoryName ?: "", ignoreCase = true)
    }
}
