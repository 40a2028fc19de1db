/*
 * Runs a player screen over parallel url, name and id lists, where index marks the entry playing.
 * onCreate injects, reads the intent (which may widen a single movie to its whole category), then
 * builds either the IJK helper or the ExoPlayer controller before playing the entry at index. Only
 * one engine is live: a non-null ijkHelper means IJK, and every playback call branches on it.
 * playItem is the single way to change entries; it cancels any auto-play countdown and saves the
 * old entry's position before switching. A broadcast receiver for picture-in-picture play and
 * pause is registered in onCreate and removed in onDestroy.
 */
package com.velbevel.devplayer.players.exo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.PlayerBinding
import app.binding.PlayerControlsBinding2
import app.player.PlayerListInjector
import app.player.callbacks.PlayerCallbacks
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import com.velbevel.devplayer.players.viewmodels.AutoPlayViewModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.velbevel.neplustv.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dialogs.DialogHelper
import orientation.OrientationHelper
import x3.AppPreferences
import utils.ActivationData
import utils.PlayerUtils

/**
 * Plays a channel, a movie or an episode (the intent's "urls", "names", "ids" from "index", of
 * type "type") on ExoPlayer through ExoPlayerController, or on the IJK engine when "engine" is
 * "ijk". Movies and episodes save their position when left and, with the "resume" setting on,
 * start there; next and previous walk the list.
 */
open class StreamExoIJKPlayerActivity : AppCompatActivity(), PlayerCallbacks, GeneratedComponentManager<Any> {

    /** Injected. */
    @JvmField
    var playerUtils: PlayerUtils? = null
    /**
     * One controller per screen, created with the activity. setupExoPlayer hands it the views,
     * callbacks and player before anything plays.
     */
    @JvmField
    val controller = ExoPlayerController()
    @JvmField
    var ijkHelper: IJKPlayerHelper? = null
    /**
     * urls, names and ids are parallel lists read at the same index. names and ids may be shorter
     * than urls, which the getOrNull reads tolerate.
     */
    @JvmField
    var urls: ArrayList<String> = ArrayList()
    @JvmField
    var names: ArrayList<String> = ArrayList()
    @JvmField
    var ids: ArrayList<String> = ArrayList()
    /**
     * Position of the entry now playing in the three lists; playItem changes it only after a
     * bounds check.
     */
    @JvmField
    var index = 0
    /**
     * Stream kind from the intent's "type". "live" and "catchup" skip resume positions and saving.
     */
    @JvmField
    var streamType = ""
    /**
     * Set in onCreate. It holds the auto-play countdown state and its handler, so playItem and
     * onDestroy can cancel the countdown.
     */
    lateinit var autoPlayViewModel: AutoPlayViewModel
    private val componentManager by lazy { ActivityComponentManager(this) }

    /** Play/pause from the picture-in-picture action. */
    private val mediaControlReceiver = object : BroadcastReceiver() {
        // Toggles whatever state the ExoPlayer is in. With no ExoPlayer, as on the IJK engine, the
        // broadcast is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            val player = controller.player ?: return
            if (player.isPlaying) player.pause() else player.play()
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Subclasses override this to inject through their own component entry. It runs before
     * super.onCreate, so injected fields are set before anything else reads them.
     */
    protected open fun inject() {
        (generatedComponent() as PlayerListInjector).injectStreamExoIJKPlayerActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because playItem later reads playerUtils.
        inject()
        super.onCreate(savedInstanceState)
        autoPlayViewModel = ViewModelProvider(this)[AutoPlayViewModel::class.java]
        // The list is read before either engine is built, because setupExoPlayer copies streamType
        // into ExoPlayerState.
        readIntent(intent)
        // Any other or missing "engine" value selects ExoPlayer.
        if (intent.getStringExtra("engine") == "ijk") {
            val playerBinding = PlayerBinding.inflate(layoutInflater)
            setContentView(playerBinding.root)
            val helper = IJKPlayerHelper(this, playerBinding)
            // IJK completion joins the same auto-next path as ExoPlayer's STATE_ENDED.
            helper.onCompletionListener = tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener { onPlaybackEnded() }
            ijkHelper = helper
        } else {
            setupExoPlayer()
        }
        // On Android 13 and later, the receiver is registered as not exported, so other apps
        // cannot send it broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val filter = IntentFilter(controller.mediaControlAction)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mediaControlReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(mediaControlReceiver, filter)
            }
        }
        // Plays the entry from the intent; an index outside the list plays nothing.
        playItem(index)
    }

    private fun readIntent(intent: Intent) {
        // Missing extras become empty lists rather than null, so the size checks below stay valid.
        urls = intent.getStringArrayListExtra("urls") ?: ArrayList()
        names = intent.getStringArrayListExtra("names") ?: ArrayList()
        ids = intent.getStringArrayListExtra("ids") ?: ArrayList()
        index = intent.getIntExtra("index", 0)
        streamType = intent.getStringExtra("type") ?: ""
        // A movie played from a category brings the category's other movies along, so the next one can follow it.
        val categoryId = intent.getStringExtra("category_id").orEmpty()
        // Example: a movie opened from category 12 with one url becomes that category's whole
        // movie list. index is set to the place where a streamId matches ids[0], so playNext can
        // continue through the category. If no movie matches, the single-entry list stays as it
        // is.
        if (streamType == "movie" && urls.size == 1 && categoryId.isNotEmpty()) {
            val movies = ViewModelProvider(this)[PlayerViewModel::class.java].epgViewModel.getStreams("movie", categoryId)
            val at = movies.indexOfFirst { it.streamId == ids.getOrNull(0) }
            if (at >= 0) {
                // All three lists are rebuilt from the same movie list, so they keep the same
                // length and order; a null name or id becomes "".
                urls = movies.mapTo(ArrayList()) { PlayerUtils.streamUrl(it, "movie") }
                names = movies.mapTo(ArrayList()) { it.name ?: "" }
                ids = movies.mapTo(ArrayList()) { it.streamId ?: "" }
                index = at
            }
        }
    }

    /** The ExoPlayer screen: the controller gets the views, builds the player and plays. */
    private fun setupExoPlayer() {
        val binding = PlayerControlsBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before the player is built, so the controller sees the current type from the start.
        ExoPlayerState.streamType = streamType
        controller.activity = this
        controller.layoutBinding = binding
        controller.dialogHelper = DialogHelper
        controller.playerCallbacks = this
        val playerView = binding.playerView
        controller.playButton = playerView.findViewById<ImageButton>(R.id.exo_play_pause)
        controller.playPauseButton = controller.playButton
        controller.nextButton = playerView.findViewById<ImageButton>(R.id.exo_next)
        controller.previousButton = playerView.findViewById<ImageButton>(R.id.exo_prev)
        controller.rewindButton = playerView.findViewById<ImageButton>(R.id.exo_rew)
        controller.settingsButton = playerView.findViewById<ImageButton>(R.id.exo_settings)
        controller.subtitleButton = playerView.findViewById<ImageButton>(R.id.exo_subtitle)
        controller.fullscreenButton = playerView.findViewById<ImageButton>(R.id.btnPictureSettings)
        controller.timeBar = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
        controller.positionText = playerView.findViewById<TextView>(R.id.exo_position)
        controller.durationText = playerView.findViewById<TextView>(R.id.exo_duration)
        controller.bufferingProgress = playerView.findViewById<ProgressBar>(R.id.exo_buffering)
        controller.seekBar = playerView.findViewById<AppCompatSeekBar>(R.id.liveSeekBar)
        controller.topControls = playerView.findViewById<ConstraintLayout>(R.id.topControls)
        controller.bottomControls = playerView.findViewById<ConstraintLayout>(R.id.bottomControls)
        controller.backButton = playerView.findViewById<ImageView>(R.id.btnBack)
        controller.titleText = playerView.findViewById<TextView>(R.id.tvPlayerTitle)
        controller.clockText = playerView.findViewById<TextView>(R.id.tvClock)
        controller.statusText = playerView.findViewById<TextView>(R.id.tvLiveStatus)
        controller.audioTrackButton = playerView.findViewById<ImageButton>(R.id.btnAudioTrack)
        controller.speedButton = playerView.findViewById<ImageButton>(R.id.btnSpeed)
        controller.menuButton = playerView.findViewById<ImageButton>(R.id.btnResize)
        controller.autoNextButton = playerView.findViewById<ImageButton>(R.id.btnAutoNext)
        controller.volumeLayout = playerView.findViewById<ImageButton>(R.id.btnMute)
        controller.audioIcon = binding.volumeIcon
        controller.orientationHelper = OrientationHelper(this)
        controller.trackSelector = DefaultTrackSelector(this)
        // Passes true except on a TV device, as ActivationData decides.
        controller.configureLayout(!ActivationData.isTvDevice(this))
        // This screen shows the title of what plays and offers the audio track choice.
        controller.titleText?.visibility = View.VISIBLE
        controller.audioTrackButton?.visibility = View.VISIBLE
        controller.audioTrackButton?.isFocusable = true
        controller.audioTrackButton?.setOnClickListener { controller.onAudioTrackClick() }
        playerView.findViewById<View>(R.id.btnLock)?.setOnClickListener { controller.onLockClick() }
        playerView.findViewById<View>(R.id.btnPip)?.setOnClickListener { controller.onPictureInPictureClick() }
        playerView.findViewById<View>(R.id.btnRotate)?.setOnClickListener { controller.onRotateClick() }
        playerView.findViewById<View>(R.id.btnSleep)?.setOnClickListener { controller.onSleepTimerClick() }
        playerView.findViewById<View>(R.id.btnSeekTo)?.setOnClickListener { controller.onSeekClick() }
        controller.fullscreenButton?.setOnClickListener { playerui.PlayerSettingsDialog(this, playerView).show() }
        binding.infoLayout.setOnClickListener(app.ui.ActionClickListener(14, controller))

        // If the controller builds no player, setup stops here: no listeners, no audio focus, and
        // controller.player stays unset.
        val player = controller.buildPlayer() ?: return
        controller.player = player
        // The player holds one item at a time; the view's Next stays enabled while the list has a next one.
        playerView.player = object : ForwardingPlayer(player) {
            // Only Next is rerouted to the list; every other command is left to the wrapped
            // player. Example: with three urls and index 2, Next is reported as unavailable.
            override fun isCommandAvailable(command: Int): Boolean =
                if (command == Player.COMMAND_SEEK_TO_NEXT) index + 1 < urls.size else super.isCommandAvailable(command)

            // Next on the view goes through playNext and then playItem, so the old entry's
            // position is saved.
            override fun seekToNext() = playNext()
        }
        // Setting 3, which is also the default, crops the video to fill; any other value fits the
        // whole frame.
        player.videoScalingMode = if ((AppPreferences.preferences?.getInt("exoAspectRatio", 3) ?: 3) == 3) C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING else C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        // Ending is the only state handled here; onPlaybackEnded decides whether anything follows.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) onPlaybackEnded()
            }
        })
        // With "subtitles" (subTitleEnable) on, a stream's subtitles show: its first text track's language becomes
        // the preferred one, once, so a later choice in the track dialogs stays
        if (AppPreferences.preferences?.getBoolean("subTitleEnable", false) == true) player.addListener(object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                // Track changes without a text group return early and keep the listener for the
                // next change.
                val text = tracks.groups.firstOrNull { it.type == C.TRACK_TYPE_TEXT } ?: return
                player.removeListener(this)
                // If no track matches the preferred language, a text track with no language set
                // may still be picked.
                controller.trackSelector.setParameters(controller.trackSelector.buildUponParameters()
                    .setPreferredTextLanguage(text.getTrackFormat(0).language).setSelectUndeterminedTextLanguage(true))
            }
        })
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The controller itself is the focus listener, asking for full focus on the music stream.
        audioManager.requestAudioFocus(controller, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /** Plays entry [position] of the list, from its saved position when resuming (movies and episodes). */
    open fun playItem(position: Int) {
        // Out-of-range positions return before anything changes, so the countdown and the current
        // entry stay as they were.
        if (position < 0 || position >= urls.size) return
        autoPlayViewModel.cancelAutoPlay()
        // Saving comes before index moves, so the position is stored for the entry being left.
        savePosition()
        index = position
        val id = ids.getOrNull(position) ?: ""
        // Live and catchup always start at 0. Other kinds take the start playerUtils returns for
        // the id, and 0 when there is no playerUtils.
        val start = if (streamType == "live" || streamType == "catchup") 0L else playerUtils?.getStartPosition(this, id) ?: 0L
        ExoPlayerState.seekPosition = start
        val helper = ijkHelper
        if (helper != null) {
            // IJK takes the start as an Int of milliseconds.
            helper.open(urls[position], start.toInt())
            helper.binding?.controls?.titleText?.text = names.getOrNull(position) ?: ""
            return
        }
        controller.initialStart = true
        controller.titleText?.text = names.getOrNull(position) ?: ""
        controller.setMediaItem(MediaItem.fromUri(urls[position]))
    }

    fun playNext() {
        // At the last entry Next does nothing; the same bound backs the view's Next command.
        if (index + 1 < urls.size) playItem(index + 1)
    }

    fun playPrevious() {
        // At the first entry Previous does nothing.
        if (index > 0) playItem(index - 1)
    }

    /**
     * At the end of a movie with "auto_play_next_movies" on (an episode: "auto_play_next_series"), the
     * next one starts after a 5 s countdown unless the user leaves or picks something else.
     */
    private fun onPlaybackEnded() {
        // Only movies and series with a further entry count down; live, catchup and the last entry
        // simply stop.
        if ((streamType != "movie" && streamType != "series") || index + 1 >= urls.size) return
        val key = if (streamType == "series") "auto_play_next_series" else "auto_play_next_movies"
        if (AppPreferences.preferences?.getBoolean(key, false) != true) return
        val model = autoPlayViewModel
        model.autoPlayEnabled.value = true
        model.pendingDelay = 5
        // Each tick lowers the count and sets progress to (5 - remaining) / 5. After the first
        // tick 4 remain and progress is 0.2. After the fifth, 0 remain, progress is 1.0, the text
        // hides and the next entry plays.
        val tick = object : Runnable {
            override fun run() {
                model.pendingDelay--
                model.progress.value = (5 - model.pendingDelay) / 5f
                showCountdown(model.pendingDelay)
                if (model.pendingDelay <= 0) {
                    // Cleared before playNext, so the model no longer holds a finished runnable.
                    model.pendingRunnable = null
                    model.autoPlayEnabled.value = false
                    playNext()
                } else {
                    model.handler.postDelayed(this, 1000L)
                }
            }
        }
        // Stored on the model next to its handler; playItem and onDestroy both call cancelAutoPlay
        // before moving on.
        model.pendingRunnable = tick
        model.handler.postDelayed(tick, 1000L)
        // Shows 5 at once; the first tick, a second later, shows 4.
        showCountdown(model.pendingDelay)
    }

    private fun showCountdown(seconds: Int) {
        // The IJK screen has no controller layout, so no countdown text shows there, though the
        // timer still runs.
        val text = controller.layoutBinding?.inputText ?: return
        text.text = getString(R.string.next_video_countdown, seconds)
        // At 0 the text hides as the next entry starts.
        text.visibility = if (seconds > 0) View.VISIBLE else View.GONE
    }

    /** Saves where a movie or an episode was left, in the recent-watch store. */
    private fun savePosition() {
        // Live and catchup keep no resume position.
        if (streamType == "live" || streamType == "catchup") return
        val id = ids.getOrNull(index) ?: return
        val player = controller.player
        val helper = ijkHelper
        // IJK values are used when the helper exists, otherwise the ExoPlayer's; with neither
        // engine, nothing is saved.
        val position = helper?.getCurrentPosition()?.toLong() ?: player?.currentPosition ?: return
        val duration = helper?.getDuration()?.toLong() ?: player?.duration ?: return
        playerUtils?.saveResumePosition(this, id, names.getOrNull(index) ?: "", streamType, position, duration)
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onResume() {
        super.onResume()
        // Resumes whichever engine this screen built.
        if (ijkHelper == null) controller.play() else ijkHelper?.start()
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause, including on entering picture-in-picture, so the stored position
        // stays current.
        savePosition()
        // In picture-in-picture the video goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) return
        controller.player?.pause()
        ijkHelper?.pause()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onDestroy() {
        // Timers and queued messages stop first so nothing touches the player after release; then
        // both engines are released, then the receiver is dropped.
        autoPlayViewModel.cancelAutoPlay()
        controller.sleepTimer?.cancel()
        controller.orientationHelper?.onPlaybackEnded()
        controller.handler.removeCallbacksAndMessages(null)
        controller.player?.release()
        // Cleared so later reads of controller.player find no released player.
        controller.player = null
        ijkHelper?.release()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The try keeps a failed unregister from stopping onDestroy before super.onDestroy
            // runs.
            try {
                unregisterReceiver(mediaControlReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // In picture-in-picture the view's own controls are off; they come back when the mode is
        // left.
        controller.layoutBinding?.playerView?.useController = !isInPictureInPictureMode
    }

    override fun setVolume(vol: Int) {
        // Sets the device's music stream volume, not the player's.
        controller.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0)
    }

    override fun setMuted(mute: Boolean) {
        // Mute works on the player's own volume, so the device volume stays as it was.
        controller.player?.volume = if (mute) 0f else 1f
    }

    override fun onClose() {
        finish()
    }

    /** Hiding the controls by a tap also hides the gesture overlays. */
    override fun onControllerVisibilityChanged(visible: Boolean) {
        if (!visible) controller.hideOverlays()
    }

    override fun hideController() {
        controller.hideController()
    }
}
