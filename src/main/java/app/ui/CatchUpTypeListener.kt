package app.ui

import android.app.Dialog
import app.listeners.TypeSelectListener
import com.velbevel.devplayer.activities.CatchUpActivity

/**
 * Activity-specific listener used by [CatchUpActivity] when the user chooses a type
 * in the selection dialog.
 */
class CatchUpTypeListener(
    private val catchUpActivity: CatchUpActivity,
    private val typeDialog: Dialog
) : TypeSelectListener {

    override fun onTypeChosen(type: String) {
        // The type is loaded before the dialog closes.
        catchUpActivity.loadType(type)
        typeDialog.dismiss()
    }
}
