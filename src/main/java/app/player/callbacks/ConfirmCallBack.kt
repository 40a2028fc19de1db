/*
 * A fun interface, so a Kotlin lambda can serve as the callback.
 */
package app.player.callbacks

/**
 * A player dialog's positive button was pressed; the dialog is already closed.
 */
fun interface ConfirmCallBack {
    fun onConfirmed()
}
