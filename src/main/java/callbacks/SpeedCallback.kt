/*
 * Delivers both choices together: the skip-silence flag and the speed as a Float.
 */
package callbacks

/**
 * The speed dialog's answer: whether silence is skipped, and the playback speed.
 */
fun interface SpeedCallback {
    fun onSpeedSelected(isSkip: Boolean, speed: Float)
}
