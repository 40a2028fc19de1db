/*
 * Tells a ListAdapter which category rows are the same row and whether to redraw them.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.CategoryModel

/**
 * Row identity of the category ListAdapters: the category id; the row is redrawn when its name or
 * count changed.
 */
class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryModel>() {

    override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel) =
        oldItem.categoryId == newItem.categoryId

    /**
     * Other fields, such as categoryType, are not compared, so a change only there leaves the row
     * as drawn.
     */
    override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel) =
        oldItem.categoryName == newItem.categoryName && oldItem.count == newItem.count
}
