/*
 * A plain SurfaceView that IJKPlayerHelper adds to the player screen; setVideoRotation turns the
 * whole view by the given degrees.
 */
package com.velbevel.devplayer.players.ijk.activities

import android.content.Context
import android.view.SurfaceView

/**
 * The surface the IJK engine draws on; turns with the video's rotation.
 */
class RenderView(context: Context) : SurfaceView(context) {
    fun setVideoRotation(degrees: Int) {
        rotation = degrees.toFloat()
    }
}
