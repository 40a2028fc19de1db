/*
 * It has two methods, so callers implement it as an object, not a lambda.
 */
package app.listeners

/**
 * The external player dialog's answer: onCancel when it was closed, refreshData after a player
 * was added, so the list is loaded again.
 */
interface ConfirmCallback {
    fun onCancel()
    fun refreshData()
}
