/*
 * Keeps StreamCatFragment's setup and observation and overrides only its two factories, so
 * setupViews builds a three-column grid with a different refresh listener.
 */
package fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.ListenerRouter

/**
 * The categories of StreamCatFragment as a grid, three to a row; pull to refresh goes through
 * ListenerRouter.onRefresh.
 */
class StreamCatGridFragment : StreamCatFragment() {

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 3)

    override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener = ListenerRouter(0, this)

    companion object {
        const val STATE_DEFAULT = 0
    }
}
