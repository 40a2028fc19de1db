/*
 * One no-argument method per control button; implementers must override all nine, since none has a
 * default body.
 */
package callbacks

/**
 * The player's control buttons. ExoPlayerController answers them; the player screens hand the
 * clicks on.
 */
interface PlayerActions {
    fun onLockClick()
    fun onAudioTrackClick()
    fun onVideoTrackClick()
    fun onPictureInPictureClick()
    fun onSeekClick()
    fun onRotateClick()
    fun onSleepTimerClick()
    fun onSubtitleClick()
    fun onSpeedClick()
}
