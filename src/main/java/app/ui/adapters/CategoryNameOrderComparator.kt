/*
 * Orders categories by name ascending, ignoring case, with a null name sorted as empty.
 */
package app.ui.adapters

import com.velbevel.devplayer.models.CategoryModel

object CategoryNameOrderComparator : Comparator<CategoryModel> {
    override fun compare(a: CategoryModel, b: CategoryModel): Int =
        (a.categoryName ?: "").compareTo(b.categoryName ?: "", ignoreCase = true)
}
