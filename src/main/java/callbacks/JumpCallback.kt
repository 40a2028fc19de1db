/*
 * A fun interface taking a Long millisecond position, usable as a lambda.
 */
package callbacks

/**
 * The seek dialog's answer: the position to jump to, in milliseconds.
 */
fun interface JumpCallback {
    fun onJump(position: Long)
}
