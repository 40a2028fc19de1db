/*
 * Displays category rows with a name and an item count through a ListAdapter, so row changes go
 * through CategoryDiffCallback diffing rather than manual notify calls. updateList sorts the
 * incoming list by the saved preference for this adapter's type, submits it, and keeps a copy in
 * categories as the unfiltered source. The filter searches that copy and submits its matches, so
 * clearing the query brings back the full sorted list. Item clicks pass the bound model to the
 * callback.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileFragmentAdapterBinding
import diff.CategoryDiffCallback
import x3.AppPreferences
import utils.ActivationData
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import java.util.ArrayList
import java.util.Locale

/**
 * Adapter for Category list.
 */
class CategoryAdapter(
    private val type: String,
    private val callback: OnItemClickListener
) : ListAdapter<CategoryModel, RecyclerView.ViewHolder>(CategoryDiffCallback()),
    Filterable {

    private val categories = ArrayList<CategoryModel>()

    /**
     * Views are looked up by hand in the order cardOuter, icon, iv_arrow, text, tvCount. Only text
     * and tvCount go into the binding, and the inflated root must be a RelativeLayout or the cast
     * fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.profile_fragment_adapter, parent, false)
        // Every required child view must exist, otherwise the id of the first missing one is reported
        var missingId = R.id.cardOuter
        if (ViewBindings.findChildViewById<CardView>(view, R.id.cardOuter) != null) {
            missingId = R.id.icon
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon) != null) {
                missingId = R.id.iv_arrow
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_arrow) != null) {
                    val root = view as RelativeLayout
                    val text = ViewBindings.findChildViewById<TextView>(view, R.id.text)
                    if (text != null) {
                        val tvCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
                        if (tvCount != null) {
                            val binding = ProfileFragmentAdapterBinding(root, text, tvCount)
                            return CategoryViewHolder(binding)
                        }
                        missingId = R.id.tvCount
                    } else {
                        missingId = R.id.text
                    }
                }
            }
        }
        // Reached only when a lookup failed, with missingId holding the first absent id. For
        // example, a layout without tvCount yields that id's resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CategoryViewHolder
        val currentItem = getItem(position)

        val binding = viewHolder.binding

        binding.apply {
            text.setText(currentItem.categoryName)

            tvCount.isVisible = true
            tvCount.text = currentItem.count.toString()
        }

        binding.root.setOnClickListener {
            callback.onItemClick(currentItem)
        }
    }

    override fun getFilter(): Filter {
        return CategoryFilter()
    }

    private inner class CategoryFilter : Filter() {
        /**
         * Runs off the main thread, as Filter requires. A blank query returns a copy of the whole
         * list. Otherwise names are matched as case-insensitive substrings in the default locale,
         * with a null name treated as empty, so "spo" keeps "Sports".
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val searchString = charSequence.toString()
            val filteredList = if (searchString.isBlank()) {
                ArrayList(categories)
            } else {
                val list = ArrayList<CategoryModel>()
                if (categories.isNotEmpty()) {
                    categories.forEach { item ->
                        val name = item.categoryName ?: ""
                        if (name.lowercase(Locale.getDefault()).contains(searchString.lowercase(Locale.getDefault()))) {
                            list.add(item)
                        }
                    }
                }
                list
            }

            return FilterResults().apply {
                values = filteredList
            }
        }

        /**
         * Called on the main thread with the matches. If the values are not an ArrayList, the
         * exception is printed and the shown list stays as it was.
         */
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            try {
                val updatedList = filterResults.values as ArrayList<CategoryModel>
                submitList(updatedList)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Sorts the caller's list in place: "2" orders names ascending ignoring case, "3" orders them
     * descending with case counted, and any other value keeps the given order. The list then goes
     * through ActivationData.keepSpecialRowsInPlace before it is submitted and copied into
     * categories, which the filter reads.
     */
    fun updateList(list: ArrayList<CategoryModel>) {
        val orderType = AppPreferences.getSortType(ActivationData.getSortKey(type))
        when (orderType) {
            "2" -> {
                list.sortWith(CategoryNameOrderComparator)
            }
            "3" -> {
                list.sortWith(CategoryNameComparator2)
            }
        }
        ActivationData.keepSpecialRowsInPlace(list)

        submitList(list)
        categories.clear()
        categories.addAll(list)
    }

    class CategoryViewHolder(val binding: ProfileFragmentAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    interface OnItemClickListener {
        fun onItemClick(model: CategoryModel)
    }
}
