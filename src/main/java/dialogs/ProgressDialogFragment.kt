/*
 * Shows a waiting message with a cancel button while the host runs a coroutine. The host puts its
 * Job in TaskViewModel, which it reaches through the same activity, and may set listener;
 * getViewModel exposes the shared instance.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import app.ui.ClickHandler
import com.velbevel.neplustv.R
import kotlinx.coroutines.Job

/**
 * A progress dialog for a long task of the host screen, with a cancel button (ClickHandler kind
 * 12): cancel stops the task held by the shared view model, tells the listener and closes.
 */
class ProgressDialogFragment : DialogFragment() {

    interface ProgressDialogListener {
        fun onCancelled()
    }

    /**
     * Holds the host's running task so the dialog can cancel it; shared with the host activity.
     */
    class TaskViewModel : ViewModel() {
        var task: Job? = null

        /**
         * Cancels the Job and forgets it, so a second call does nothing; with no task set, the
         * call is a no-op.
         */
        fun cancelTask() {
            task?.cancel()
            task = null
        }
    }

    @JvmField
    var listener: ProgressDialogListener? = null
    /**
     * activityViewModels returns the host activity's instance, so the host and a re-created dialog
     * reach the same task.
     */
    private val taskViewModel: TaskViewModel by activityViewModels()

    fun getViewModel(): TaskViewModel = taskViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.progress_dialog, null)
        view.findViewById<TextView>(R.id.tvMessage).text =
            arguments?.getString("message") ?: getString(R.string.please_wait)
        view.findViewById<View>(R.id.buttonCancel).setOnClickListener(ClickHandler(12, this))
        // Back press cannot dismiss the dialog, so it closes through the cancel button or the
        // host.
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
