/*
 * A two-method listener, so it cannot be written as a Kotlin lambda.
 */
package callbacks

/**
 * A confirm/cancel dialog's answer: onConfirm for the positive button, onCancel for the negative
 * one.
 */
interface ConfirmCallback {
    fun onConfirm()
    fun onCancel()
}
