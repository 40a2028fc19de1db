package utils

import android.app.Dialog
import app.ui.adapters.CategoryAdapter2
import app.ui.adapters.FilterableCategoryAdapter
import com.velbevel.devplayer.models.CategoryModel

/**
 * Row click of the category picker dialog: closes the dialog, then hands the category on.
 */
class DialogCallback(
    private val callback: FilterableCategoryAdapter.CategorySelectListener,
    private val dialog: Dialog
) : CategoryAdapter2.CategoryClickListener {
    override fun onCategoryClick(category: CategoryModel) {
        dialog.dismiss()
        callback.onCategorySelected(category)
    }
}
