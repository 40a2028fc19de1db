/*
 * Orders categories by name descending, ignoring case, with a null name compared as empty; both
 * arguments must be non-null.
 */
package app.ui.adapters

import com.velbevel.devplayer.models.CategoryModel

object CategoryNameComparator3 : Comparator<CategoryModel> {
    override fun compare(
        name1: CategoryModel?,
        name2: CategoryModel?
    ): Int {
        return (name2!!.categoryName ?: "").compareTo(name1!!.categoryName ?: "", ignoreCase = true)
    }

}
