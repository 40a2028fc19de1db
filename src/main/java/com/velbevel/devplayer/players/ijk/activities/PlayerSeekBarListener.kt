/*
 * Handles seek-bar drags for the IJK player through IJKPlayerHelper. Starting a drag marks
 * dragging and keeps the controls up, and a user progress change hides the status view. Releasing
 * the thumb turns the progress into a position, seeks to it, restores the default control timeout,
 * unmutes the music stream and reposts message 1 after 500 ms.
 */
package com.velbevel.devplayer.players.ijk.activities

import android.media.AudioManager
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.velbevel.neplustv.R

class PlayerSeekBarListener(@JvmField val helper: IJKPlayerHelper) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set by code, such as playback updates, is ignored.
        if (!fromUser) return

        if (helper.videoView == null) {
            return
        }

        val uiVideo = helper.query
        if (uiVideo != null) {
            uiVideo.id(R.id.appVideoStatus)
            uiVideo.view?.visibility = View.GONE
        }

        helper.getDuration()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        Log.i(helper.tag, "onStartTrackingTouch()")
        helper.isDragging = true
        helper.showControls(3600000L)
        // Drops a pending message 1 so it does not run during the drag.
        helper.handler.removeMessages(1)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        Log.i(helper.tag, "onStopTrackingTouch()")
        if (helper.videoView == null) {
            return
        }
        val duration = helper.getDuration()

        // Progress runs from 0 to 1000 over the whole duration.
        val newPosition = (seekBar.progress * 1.0 / 1000 * duration).toInt()
        helper.seekTo(newPosition)
        helper.showControls(helper.defaultTimeout)
        helper.handler.removeMessages(1)
        helper.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
        helper.isDragging = false
        // Restarts the handler's message 1 half a second after the seek.
        helper.handler.sendEmptyMessageDelayed(1, 500L)
    }
}
