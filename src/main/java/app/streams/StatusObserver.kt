/*
 * Copies each status's text onto the log view and its message into the fragment.
 */
package app.streams

import app.listeners.StatusListener
import app.models.StatusInfo

internal class StatusObserver(private val fragment: LoginFragment) : StatusListener {
    override fun onStatusChanged(status: StatusInfo) {
        // While the binding is null the text is dropped, but the message below is still stored.
        fragment.binding?.logTextView?.text = status.text
        fragment.message = status.message
    }
}
