/*
 * A fun interface, so Kotlin callers may pass a lambda.
 */
package callbacks

/**
 * The single button of an information dialog (e.g. account expired) was pressed.
 */
fun interface ConfirmListener {
    fun onConfirm()
}
