package app.ui

import android.app.Dialog
import app.ui.TypeSelectListener
import com.velbevel.devplayer.activities.CatchUpActivity

/**
 * Activity-specific listener used by [CatchUpActivity] when the user chooses a type
 * in the selection dialog.
 */
class CatchUpTypeListener(
    private val catchUpActivity: CatchUpActivity,
    private val typeDialog: Dialog
) : TypeSelectListener {

    override fun onCatchUpTypeSelected(type: String) {
        // The type is loaded before the dialog closes.
        catchUpActivity.loadType(type)
        typeDialog.dismiss()
    }
}
