/*
 * A single-method interface, so a lambda can serve as the confirm action.
 */
package app.callbacks

/**
 * An alert's positive button (e.g. delete confirmation) was pressed.
 */
fun interface AlertBoxCallBack {
    fun onConfirm()
}
