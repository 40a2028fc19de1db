package app.ui

import app.listeners.ActionListener
import com.velbevel.devplayer.activities.SeriesDetailActivity

/**
 * Activity-specific listener used by [SeriesDetailActivity] to reload
 * series data.
 */
class SeriesDetailRefreshListener(
    private val seriesDetailActivity: SeriesDetailActivity
) : ActionListener {

    override fun onRefresh() {
        // The detail screen's data is reloaded.
        seriesDetailActivity.reloadData()
    }
}
