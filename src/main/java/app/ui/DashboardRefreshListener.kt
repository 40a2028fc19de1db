/*
 * Refreshes whichever content fragment the dashboard currently shows. A grid fragment reloads and
 * redraws its adapter, and an info fragment refreshes its content; with no current fragment, or
 * any other type, nothing happens.
 */
package app.ui

import app.listeners.ActionListener
import app.streams.GridFragment
import app.streams.InfoFragment
import com.velbevel.devplayer.activities.DashboardActivity

/**
 * Activity-specific listener used by [DashboardActivity] to refresh
 * content fragments (Grid or Info).
 */
class DashboardRefreshListener(
    private val dashboardActivity: DashboardActivity
) : ActionListener {

    override fun onRefresh() {

        val fragment =
            dashboardActivity.currentFragment
                ?: return

        when (fragment) {

            is GridFragment -> {
                fragment.reload()
                // Runs after reload so the adapter redraws from the reloaded data. A null adapter
                // skips this step.
                fragment.recyclerAdapter?.notifyDataSetChanged()
            }

            is InfoFragment -> {
                fragment.refreshContent()
            }
        }
    }
}
