/*
 * A single-method interface, so Kotlin callers can pass a lambda that takes the button code.
 */
package app.callbacks

/**
 * A dialog with several buttons, each reporting its own code. The resume dialog reports 1 for
 * "start over", 2 for "resume" and 3 for its cancel icon.
 */
fun interface ActionCallBack {
    fun onAction(code: Int)
}
