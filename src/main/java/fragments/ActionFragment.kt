/*
 * A one-button prompt that hands its action string back through the Fragment Result API and then
 * removes itself.
 */
package fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.ui.ActivityClickListener
import com.velbevel.neplustv.R

/**
 * A message ("message" argument) with one action button ("action" argument); the button
 * (ActivityClickListener kind 9) reports the action to the host under the "action" result key and
 * closes the fragment.
 */
class ActionFragment : Fragment(R.layout.fragment_action) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvMessage).text = arguments?.getString("message") ?: ""
        val button = view.findViewById<Button>(R.id.buttonAction)
        // Without an "action" argument, the button keeps its text from the layout.
        arguments?.getString("action")?.let { button.text = it }
        button.setOnClickListener(ActivityClickListener(9, this))
    }

    fun performAction() {
        // The result goes to a listener set for "action" on parentFragmentManager; with no action
        // argument, the bundle holds null.
        setFragmentResult("action", Bundle().apply { putString("action", arguments?.getString("action")) })
        // commit is asynchronous, so the fragment leaves on the manager's next pass.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
