/*
 * Feeds DiffUtil the two category lists. Rows are matched by category id, and a matched row is
 * redrawn only when its name or count differs.
 */
package v4

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.CategoryModel

/**
 * Compares the shown category list with the filtered one: the same category id is the same row;
 * a row changed when its name or count changed.
 */
class CategoryDiffCallback(
    private val newList: List<CategoryModel>,
    private val oldList: List<CategoryModel>
) : DiffUtil.Callback() {

    /**
     * The constructor takes the new list before the old one; passing them in the other order would
     * swap insertions and removals.
     */
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].categoryId == newList[newItemPosition].categoryId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Other fields are ignored, so a change elsewhere in a model leaves its row as it is.
        return old.categoryName == new.categoryName && old.count == new.count
    }
}
