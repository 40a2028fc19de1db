/*
 * Shows account details from the host activity's LogViewModel and redraws every field each time
 * accountInfo emits a new map. The close button only hides the notice; a later emission shows it
 * again if the status is still not active.
 */
package fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.ActionClickListener
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.velbevel.neplustv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The stored login's account as the panel reports it (the host screen's LogViewModel): user,
 * status, expiry, connections and creation date. An account whose status is not "Active" gets a
 * notice on top, which its close button (ActionClickListener kind 9) hides.
 */
class AccountInfoFragment : Fragment(R.layout.fragment_account_info) {

    private val viewModel: LogViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivCloseSuspended).setOnClickListener(ActionClickListener(9, this))
        // viewLifecycleOwner ends the observation with the view, so showInfo never writes into a
        // destroyed view.
        viewModel.accountInfo.observe(viewLifecycleOwner) { info -> showInfo(view, info) }
    }

    fun showInfo(view: View, info: Map<String, String>) {
        // Missing keys show as empty text; the two dates go through formatDate instead.
        view.findViewById<TextView>(R.id.tvUsername).text = info["username"].orEmpty()
        val status = info["status"].orEmpty()
        view.findViewById<TextView>(R.id.tvStatus).text = status
        view.findViewById<TextView>(R.id.tvExpiry).text = formatDate(info["exp_date"])
        view.findViewById<TextView>(R.id.tvActiveConnections).text = info["active_cons"].orEmpty()
        view.findViewById<TextView>(R.id.tvMaxConnections).text = info["max_connections"].orEmpty()
        view.findViewById<TextView>(R.id.tvCreated).text = formatDate(info["created_at"])
        // A status of "Expired" shows the notice; "active" or an empty status hides it.
        view.findViewById<View>(R.id.llSuspended).visibility =
            if (status.isNotEmpty() && !status.equals("Active", ignoreCase = true)) View.VISIBLE else View.GONE
    }

    /**
     * Hides the notice that the account is not active.
     */
    fun closeSuspended() {
        // view is null once the view is gone, so a late call does nothing.
        view?.findViewById<View>(R.id.llSuspended)?.visibility = View.GONE
    }

    /**
     * The panel's dates are seconds since 1970; an empty or unreadable one shows as "-".
     */
    private fun formatDate(seconds: String?): String {
        val value = seconds?.toLongOrNull() ?: return "-"
        // The value is read as seconds and multiplied by 1000 for Date's milliseconds. The output
        // follows the device locale and default time zone.
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(value * 1000L))
    }
}
