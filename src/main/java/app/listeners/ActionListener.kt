/*
 * A single-method interface, so a lambda can serve as the reload action.
 */
package app.listeners

/**
 * Asks a screen to reload its content, e.g. after a category filter changed.
 */
fun interface ActionListener {
    fun onRefresh()
}
