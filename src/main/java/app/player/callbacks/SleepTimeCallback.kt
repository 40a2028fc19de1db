/*
 * A fun interface: callers pass a lambda taking the chosen minute count.
 */
package app.player.callbacks

/**
 * The sleep timer dialog's answer: minutes from now.
 */
fun interface SleepTimeCallback {
    fun onSleepTimeSelected(minutes: Int)
}
