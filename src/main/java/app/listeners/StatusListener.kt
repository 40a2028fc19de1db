/*
 * A single-method interface; a lambda receives each StatusInfo update.
 */
package app.listeners

import app.models.StatusInfo

/**
 * Receives the login's status updates.
 */
fun interface StatusListener {
    fun onStatusChanged(status: StatusInfo)
}
