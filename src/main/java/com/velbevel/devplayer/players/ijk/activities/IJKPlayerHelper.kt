/*
 * Wraps one IjkMediaPlayer at a time behind a RenderView surface and the controls of the player
 * binding. open releases any earlier engine, reuses or adds the surface, and moves currentState
 * from 1 to 2 on prepare. targetState holds what the user last asked for, so start, pause and
 * seekTo calls made early are kept and applied once the engine is prepared. The main-thread
 * handler drives the once-a-second refresh and the auto-hide. The surface callbacks attach or
 * detach the display whenever the surface comes or goes.
 */
package com.velbevel.devplayer.players.ijk.activities

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.PlayerBinding
import app.data.ActionRunnable
import app.dispatch.CallbackDispatcher
import app.ui.ActionClickListener
import app.ui.MultiTypeCallback
import app.ui.ViewClickDispatcher
import app.ui.adapters.DialogActionClickListener
import com.velbevel.neplustv.R
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.util.Locale

/**
 * Plays a stream on the IJK engine inside a player screen: the render surface, the engine's
 * states, and the controls of [binding] (play/pause, rewind/forward by 10 s, the seek bar, the
 * aspect button and the auto-hide).
 */
class IJKPlayerHelper(
    @JvmField val activity: Activity,
    @JvmField var binding: PlayerBinding?
) : SurfaceHolder.Callback {

    companion object {
        /** Aspect modes of the render view, in the order the aspect button steps through them: fit, fill, 16:9, 4:3. */
        @JvmField
        val MODES = intArrayOf(0, 1, 2, 3)
    }

    @JvmField
    val tag = "IJKPlayerHelper"
    /** -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. */
    @JvmField
    var currentState = 0
    /**
     * What playback should reach: 3 after open or start, 4 after pause, 5 on completion and -1 on
     * failure; the prepared callback starts playing only when it is 3.
     */
    @JvmField
    var targetState = 0
    /** The last engine info state shown: 1 opening, 2 rendering, 10 buffering, 6 buffering ended, -1 error. */
    @JvmField
    var playerState = 0
    @JvmField
    var mediaPlayer: IMediaPlayer? = null
    /** Told about engine errors and infos after the helper has handled them (the screen). */
    @JvmField
    var onErrorListener: IMediaPlayer.OnErrorListener? = null
    @JvmField
    var onInfoListener: IMediaPlayer.OnInfoListener? = null
    @JvmField
    var onCompletionListener: IMediaPlayer.OnCompletionListener? = null
    @JvmField
    var renderView: RenderView? = null
    /** The frame the render view sits in; null until a video is opened. */
    @JvmField
    var videoView: View? = null
    @JvmField
    var videoRotation = 0
    @JvmField
    var query: ViewQuery? = null
    @JvmField
    var isDragging = false
    @JvmField
    val defaultTimeout = 5000L
    /** Rewind/forward presses add up here until ActionRunnable(4) applies them. */
    @JvmField
    var seekOffset = 0
    @JvmField
    var audioManager: AudioManager? = null
    @JvmField
    var aspectIndex = 0
    /**
     * Where the next prepare seeks to, in ms; open sets it, and so does seekTo before the engine
     * is ready; 0 means no seek.
     */
    @JvmField
    var startPosition = 0
    /**
     * Kept so that a player created after the surface exists can be given the display at once.
     */
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * A single instance, so that removeCallbacks in addSeekOffset can find and drop the pending
     * one.
     */
    private val seekTask = ActionRunnable(4, this)

    /** Message 1 refreshes the controls every second while playing; message 4 hides them. */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    refreshControls()
                    // Reschedules only while playing and not dragging, so a pause, the end or a
                    // drag stops the loop; start sends the message again.
                    if (!isDragging && mediaPlayer?.isPlaying == true) {
                        sendEmptyMessageDelayed(1, 1000L)
                    }
                }
                // A drag in progress keeps the controls up.
                4 -> if (!isDragging) setControlsVisible(false)
            }
        }
    }

    init {
        audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        binding?.let { playerBinding ->
            query = ViewQuery(playerBinding.root)
            val controls = playerBinding.controls
            controls.playButton.setOnClickListener { start() }
            controls.pauseButton.setOnClickListener { pause() }
            controls.rewindButton.setOnClickListener { addSeekOffset(-10000) }
            controls.forwardButton.setOnClickListener { addSeekOffset(10000) }
            // 1000 steps, matching the per-mille progress that refreshControls writes.
            controls.seekBar.max = 1000
            controls.seekBar.setOnSeekBarChangeListener(PlayerSeekBarListener(this))
            controls.settingsButton.setOnClickListener(DialogActionClickListener(2, this, controls))
            controls.closeButton.setOnClickListener { activity.finish() }
            controls.root.setOnClickListener(ViewClickDispatcher(17, this))
        }
    }

    /** Opens [url] on a new engine and starts it as soon as it is prepared, at [position] ms. */
    fun open(url: String, position: Int) {
        // Frees the previous engine first and clears its pending refresh, hide and seek messages.
        release()
        startPosition = position
        val container = binding?.root as? ViewGroup ?: return
        // The surface is made once and reused by later opens; index 0 puts it under the controls
        // in the root.
        val surface = renderView ?: RenderView(activity).also {
            it.holder.addCallback(this)
            container.addView(it, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.setOnClickListener(ActionClickListener(18, this))
            renderView = it
        }
        videoView = surface
        val player = IjkMediaPlayer()
        player.setOnPreparedListener {
            currentState = 2
            // Applies a start position saved by open or by an early seekTo.
            if (startPosition > 0) it.seekTo(startPosition.toLong())
            // Plays only if nothing paused or failed in between.
            if (targetState == 3) start()
        }
        player.setOnCompletionListener {
            currentState = 5
            targetState = 5
            setControlsVisible(true)
            onCompletionListener?.onCompletion(it)
        }
        player.setOnErrorListener(MultiTypeCallback(0, this))
        player.setOnInfoListener(CallbackDispatcher(0, this))
        mediaPlayer = player
        try {
            player.setDataSource(url)
            // If the surface is not there yet, surfaceCreated attaches it later.
            surfaceHolder?.let { player.setDisplay(it) }
            player.prepareAsync()
            currentState = 1
            targetState = 3
        } catch (e: Exception) {
            Log.w(tag, "Unable to open content: $url", e)
            currentState = -1
            targetState = -1
            notifyState(-1)
        }
    }

    private fun isInPlaybackState(): Boolean {
        // True for prepared, playing, paused and completed (2 to 5); start, pause and seekTo call
        // the engine only in these states.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1
    }

    fun start() {
        if (isInPlaybackState()) {
            mediaPlayer?.start()
            currentState = 3
        }
        // Recorded even before prepare, so the prepared callback will start playback.
        targetState = 3
        handler.sendEmptyMessage(1)
        refreshControls()
    }

    fun pause() {
        if (isInPlaybackState() && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            currentState = 4
        }
        targetState = 4
        refreshControls()
    }

    fun seekTo(position: Int) {
        if (isInPlaybackState()) {
            mediaPlayer?.seekTo(position.toLong())
        } else {
            // Before prepare, the position is kept and sought to once the engine is prepared.
            startPosition = position
        }
    }

    /**
     * These return -1 and 0 outside the playback states; formatTime shows both as 00:00, and
     * refreshControls then leaves the seek bar alone.
     */
    fun getDuration(): Int = if (isInPlaybackState()) mediaPlayer?.duration?.toInt() ?: -1 else -1

    fun getCurrentPosition(): Int = if (isInPlaybackState()) mediaPlayer?.currentPosition?.toInt() ?: 0 else 0

    /** Stops and frees the engine. */
    fun release() {
        // Drops every pending message and callback, including a seek offset not yet applied.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        mediaPlayer = null
        currentState = 0
        targetState = 0
    }

    private fun addSeekOffset(offset: Int) {
        // Presses add up, and each one restarts the 500 ms wait: two quick rewind presses give a
        // single seek of -20000 ms.
        seekOffset += offset
        showControls(defaultTimeout)
        handler.removeCallbacks(seekTask)
        handler.postDelayed(seekTask, 500L)
    }

    /** An engine info state (1 opening, 2 rendering, 10 buffering, 6 buffering ended). */
    fun updatePlayerState(state: Int) {
        playerState = state
        notifyState(state)
    }

    /** Shows [state]: the spinner while opening or buffering, the error text on -1. */
    fun notifyState(state: Int) {
        val controls = binding?.controls ?: return
        controls.progressBar.visibility = if (state == 1 || state == 10) View.VISIBLE else View.GONE
        if (state == -1) {
            controls.errorText.text = activity.getString(R.string.playback_error)
            controls.errorText.visibility = View.VISIBLE
            setControlsVisible(true)
        } else {
            controls.errorText.visibility = View.GONE
        }
    }

    /** Position, duration, seek bar and the play/pause buttons from the engine. */
    fun refreshControls() {
        val controls = binding?.controls ?: return
        val position = getCurrentPosition()
        val duration = getDuration()
        controls.positionText.text = formatTime(position)
        controls.durationText.text = formatTime(duration)
        if (duration > 0 && !isDragging) {
            // Per mille of the duration, computed in Long so that large positions do not overflow:
            // 30000 ms of 120000 ms gives 250.
            controls.seekBar.progress = (position * 1000L / duration).toInt()
        }
        val playing = mediaPlayer?.isPlaying == true
        controls.playButton.visibility = if (playing) View.GONE else View.VISIBLE
        controls.pauseButton.visibility = if (playing) View.VISIBLE else View.GONE
    }

    /** The aspect button: steps to the next of [MODES] and lays the render view out for it. */
    fun handleClick() {
        // Advances even when there is no render view yet, so the next layout uses the mode stepped
        // to.
        aspectIndex = (aspectIndex + 1) % MODES.size
        val view = renderView ?: return
        val parent = view.parent as? View ?: return
        // The 16:9 and 4:3 sizes come from the parent's width: a width of 1920 gives a height of
        // 1080 or 1440.
        val width = parent.width
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.gravity = android.view.Gravity.CENTER
        when (MODES[aspectIndex]) {
            0 -> { params.width = ViewGroup.LayoutParams.MATCH_PARENT; params.height = ViewGroup.LayoutParams.MATCH_PARENT; view.scaleX = 1f; view.scaleY = 1f }
            // Fill keeps the full-size layout and scales the view 1.33 times on both axes.
            1 -> { params.width = ViewGroup.LayoutParams.MATCH_PARENT; params.height = ViewGroup.LayoutParams.MATCH_PARENT; view.scaleX = 1.33f; view.scaleY = 1.33f }
            2 -> { params.width = width; params.height = width * 9 / 16; view.scaleX = 1f; view.scaleY = 1f }
            else -> { params.width = width; params.height = width * 3 / 4; view.scaleX = 1f; view.scaleY = 1f }
        }
        view.layoutParams = params
    }

    fun setControlsVisible(visible: Boolean) {
        val controls = binding?.controls ?: return
        controls.root.visibility = if (visible) View.VISIBLE else View.GONE
        // Any pending hide is cancelled first; showing the controls schedules a new hide after
        // defaultTimeout.
        handler.removeMessages(4)
        if (visible) {
            refreshControls()
            handler.sendEmptyMessageDelayed(4, defaultTimeout)
            // Focus on the play button lets D-pad navigation start from there as soon as the
            // controls appear.
            controls.playButton.requestFocus()
        }
    }

    /** Shows the controls for [timeout] ms. */
    fun showControls(timeout: Long) {
        setControlsVisible(true)
        // Replaces the defaultTimeout hide that setControlsVisible has just scheduled.
        handler.removeMessages(4)
        handler.sendEmptyMessageDelayed(4, timeout)
    }

    private fun formatTime(ms: Int): String {
        if (ms <= 0) return "00:00"
        val seconds = ms / 1000
        val hours = seconds / 3600
        // Hours appear only from one hour up: 3725000 ms gives 1:02:05, and 65000 ms gives 01:05.
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        mediaPlayer?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        // The engine has no display until a new surface is created.
        mediaPlayer?.setDisplay(null)
    }
}
