/*
 * Keeps a single spinner dialog in one shared field. show always closes the previous dialog first,
 * then builds, shows and stores a new one and ties its closing to the activity's onStop. hide
 * dismisses whatever is stored and clears the field. An activity that is not a LifecycleOwner gets
 * no automatic closing.
 */
package utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The app's one waiting spinner: a dialog that cannot be cancelled. Only one is shown at a time;
 * it closes on hide() or when its screen stops (e.g. a player opens over it).
 */
object ProgressDialogHelper {

    /**
     * Holds only the most recent dialog; an older one is dismissed before it is replaced.
     */
    private var dialog: Dialog? = null

    @JvmStatic
    fun show(activity: Activity) {
        hide()
        // A finishing activity gets no new dialog, and the call above has already closed the old
        // one, so nothing is left showing.
        if (activity.isFinishing) return
        val progressDialog = Dialog(activity)
        progressDialog.setContentView(ProgressBar(activity))
        progressDialog.setCancelable(false)
        // The transparent window background leaves only the spinner visible.
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.show()
        dialog = progressDialog
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // The identity check stops an older screen's stop from closing a newer screen's
                // spinner. The observer removes itself, so it acts at most once.
                if (dialog === progressDialog) hide()
            }
        })
    }

    @JvmStatic
    fun hide() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window was already gone with its screen
        }
        // The field is cleared even when dismiss threw, so the next show starts from nothing.
        dialog = null
    }
}
