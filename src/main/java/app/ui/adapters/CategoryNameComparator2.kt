/*
 * Orders categories by name in descending, case-sensitive order, treating a null name as empty.
 */
package app.ui.adapters

import com.velbevel.devplayer.models.CategoryModel

object CategoryNameComparator2 : Comparator<CategoryModel> {
    override fun compare(a: CategoryModel, b: CategoryModel): Int =
        ((a.categoryName ?: "") compareTo (b.categoryName ?: "")) * -1
}
