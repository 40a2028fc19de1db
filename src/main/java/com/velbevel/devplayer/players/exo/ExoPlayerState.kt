package com.velbevel.devplayer.players.exo

/**
 * What the player screen is playing now, shared by the screen and its ExoPlayerController.
 */
object ExoPlayerState {
    /** "live", "movie", "series", "external live", "type_audio" or "type_video". */
    @JvmField
    var streamType: String = ""

    /**
     * Where playback starts on the first ready state, in ms: the saved position of a movie or
     * episode, 0 to start from the beginning.
     */
    @JvmField
    var seekPosition: Long = 0L
}
