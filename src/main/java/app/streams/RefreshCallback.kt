/*
 * Forwards the ActionListener refresh event to the fragment's refreshStreams.
 */
package app.streams

import app.listeners.ActionListener

internal class RefreshCallback(private val fragment: StreamCategoryFragment) : ActionListener {
    override fun onRefresh() = fragment.refreshStreams()
}
