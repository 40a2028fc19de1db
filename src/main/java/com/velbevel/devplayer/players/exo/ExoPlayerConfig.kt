package com.velbevel.devplayer.players.exo

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * Player settings shared by the player screens.
 */
object ExoPlayerConfig {
    /** The resize modes the player cycles through, in order: fit, fixed width, fixed height, fill, zoom. */
    @JvmField
    val resizeModes = intArrayOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
        AspectRatioFrameLayout.RESIZE_MODE_FILL,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    )
}
