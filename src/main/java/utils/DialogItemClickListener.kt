package utils

import android.app.Dialog
import fragments.LoginDialogCallback

/**
 * Row click of a list dialog: hands the chosen item to the callback, then closes the dialog.
 */
class DialogItemClickListener(private val callback: LoginDialogCallback, private val dialog: Dialog) {
    fun onItemClick(item: String) {
        callback.onItemSelected(item)
        dialog.dismiss()
    }
}
