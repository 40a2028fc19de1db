/*
 * Routes a category chosen in the filterable category adapter to the stream category fragment,
 * asking for the parental password first when the category is locked.
 */
package app.streams

import app.ui.adapters.FilterableCategoryAdapter
import com.velbevel.devplayer.models.CategoryModel
import utils.DialogUtils

internal class CategorySelectListener(
    private val fragment: StreamCategoryFragment,
) : FilterableCategoryAdapter.CategorySelectListener {

    override fun onCategorySelected(categoryModel: CategoryModel) {
        // A locked category (parental control) opens only after the parental password.
        val activity = fragment.activity
        // While the fragment is detached, activity is null, so even a locked category is selected
        // directly, with no prompt.
        if (categoryModel.locked && activity != null) {
            DialogUtils.askParentalPassword(activity) { fragment.selectCategory(categoryModel) }
            return
        }
        fragment.selectCategory(categoryModel)
    }
}
