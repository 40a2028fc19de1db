/*
 * Declares the start, stop, resume, close, destroy, volume, mute and controller-visibility
 * operations an implementing player must provide.
 */
package app.player.callbacks

interface PlayerCallbacks
{
    fun onStart()
    fun setVolume(vol: Int)
    fun setMuted(mute: Boolean)
    fun onStop()
    fun onResume()
    fun onClose()
    fun onDestroy()
    fun onControllerVisibilityChanged(visible: Boolean)
    fun hideController()
}
