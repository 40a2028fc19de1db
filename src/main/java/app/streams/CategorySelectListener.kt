package app.streams

import app.ui.adapters.FilterableCategoryAdapter
import com.velbevel.devplayer.models.CategoryModel

internal class CategorySelectListener(
    private val fragment: StreamCategoryFragment,
) : FilterableCategoryAdapter.CategorySelectListener {

    override fun onCategorySelected(categoryModel: CategoryModel) {
        // Forwards the adapter's selected category straight to the fragment without filtering.
        fragment.selectCategory(categoryModel)
    }
}
