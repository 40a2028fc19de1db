package app.ui

import utils.ActivationData
import callbacks.ConfirmListener
import com.velbevel.devplayer.activities.DashboardActivity

/**
 * Activity-specific listener used by [DashboardActivity] to handle
 * a confirmation action.
 */
class DashboardConfirmListener(
    private val dashboardActivity: DashboardActivity
) : ConfirmListener {

    override fun onConfirm() {
        // Confirming clears the activation state stored for this activity context.
        ActivationData.clearActivation(dashboardActivity)
    }
}
