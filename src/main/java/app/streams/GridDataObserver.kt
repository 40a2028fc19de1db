/*
 * Rechecks the live grid's empty state on every kind of adapter change, whatever range the change
 * covers.
 */
package app.streams

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the no-data view of the live grid in step with the grid adapter's item count.
 */
internal class GridDataObserver(private val fragment: StreamCategoryFragment) : RecyclerView.AdapterDataObserver() {
    /**
     * A whole-set change, such as from notifyDataSetChanged, reruns the same check as the range
     * events below.
     */
    override fun onChanged() = fragment.updateEmptyState(isGrid = true)

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = fragment.updateEmptyState(isGrid = true)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = fragment.updateEmptyState(isGrid = true)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = fragment.updateEmptyState(isGrid = true)
}
