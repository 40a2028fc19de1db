package app.streams

import app.ui.adapters.FilterableCategoryAdapter
import com.velbevel.devplayer.models.CategoryModel
import app.ui.AppComponent
import app.ui.BaseApplication
import callbacks.ConfirmCallback
import utils.DialogUtils

internal class CategorySelectListener(
    private val fragment: StreamCategoryFragment,
) : FilterableCategoryAdapter.CategorySelectListener {

    override fun onCategorySelected(categoryModel: CategoryModel) {
        // A locked category (parental control) opens only after the parental password.
        val activity = fragment.activity
        if (categoryModel.locked && activity != null) {
            val component = (activity.application as BaseApplication).generatedComponent() as AppComponent
            val database = component.parentalDb.get()
            DialogUtils.showPasswordDialog(activity, database, database.getPassword(), object : ConfirmCallback {
                override fun onConfirm() = fragment.selectCategory(categoryModel)
                override fun onCancel() {}
            })
            return
        }
        // Forwards the adapter's selected category straight to the fragment without filtering.
        fragment.selectCategory(categoryModel)
    }
}
