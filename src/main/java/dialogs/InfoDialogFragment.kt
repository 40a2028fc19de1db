/*
 * Builds the fragment's dialog from info_dialog and fills the title and message from the "title"
 * and "message" arguments.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.ActivityClickListener
import com.velbevel.neplustv.R

/**
 * A message with a title and an OK button that closes it (ActivityClickListener kind 13).
 */
class InfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.info_dialog, null)
        // A missing argument, or a missing arguments bundle, shows an empty line instead of
        // failing.
        view.findViewById<TextView>(R.id.tvTitle).text = arguments?.getString("title") ?: ""
        view.findViewById<TextView>(R.id.tvMessage).text = arguments?.getString("message") ?: ""
        view.findViewById<View>(R.id.buttonOk).setOnClickListener(ActivityClickListener(13, this))
        // The AlertDialog adds no buttons of its own, so OK in the layout is the only one.
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
