/*
 * Runs an ExoPlayer video screen: it builds the player on a shared cached data source, wires the
 * overlay's buttons and touch gestures to player actions, and reacts to playback events.
 * configureLayout must run first, because it assigns dataSourceFactory and gestureDetector, and
 * buildPlayer reads the first through buildMediaSourceFactory. setMediaItem then loads content and
 * attaches PlayerEventListener, which resets and spends errorRetries through reprepare and posts
 * delayed resumes to the main-thread handler. The audio, subtitle, speed, seek and sleep buttons
 * open dialogs whose callbacks write back into trackSelector, playbackSpeed and skipSilence, or
 * sleepTimer. GestureListener turns vertical swipes into volume and brightness changes measured
 * from baselines kept in the controller's fields.
 */
package com.velbevel.devplayer.players.exo

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.ConfirmCallback
import callbacks.PlayerActions
import callbacks.JumpCallback
import app.player.callbacks.SleepTimeCallback
import callbacks.SpeedCallback
import callbacks.IdCallback
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.neplustv.R
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.binding.PlayerControlsBinding2
import dialogs.DialogHelper
import y4.AppLogger
import extensions.ClickUtils
import app.views.ViewUtils
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.GestureDetectorCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Tracks
import orientation.OrientationHelper
import playerutil.DataSourceUtil
import x3.AppPreferences
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import toast.ToastUtils
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.text.CueGroup
import utils.ActivationData
import utils.AppConstants
import utils.FocusScaleListener
import utils.RadioButtonFactory
import utils.AppInfo
import com.google.android.exoplayer2.video.VideoSize

/**
 * The controller is a plain object, not a view: it owns the ExoPlayer, listens for controller
 * visibility and audio focus changes, and implements PlayerActions for the overlay's buttons. The
 * suppression covers the deprecated window flags, systemUiVisibility, checkOpNoThrow,
 * onPlayerStateChanged and onBackPressed calls used below.
 */
@Suppress("DEPRECATION")

class ExoPlayerController : StyledPlayerView.ControllerVisibilityListener,
    AudioManager.OnAudioFocusChangeListener, PlayerActions {

    @JvmField
    var loadingProgress: ProgressBar? = null
    @JvmField
    var bufferingProgress: ProgressBar? = null
    @JvmField
    var timeBar: DefaultTimeBar? = null
    @JvmField
    var seekBar: AppCompatSeekBar? = null
    /**
     * Assigned only in configureLayout, from the process-wide DataSourceUtil factory.
     * buildMediaSourceFactory reads it, so calling that before configureLayout throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSourceFactory: CacheDataSource.Factory
    @JvmField
    var layoutBinding: PlayerControlsBinding2? = null
    @JvmField
    var player: ExoPlayer? = null
    /**
     * The last Tracks object seen by onTracksChanged. It is compared by identity, so the same
     * instance delivered again does not repeat the unsupported-format toasts.
     */
    @JvmField
    var lastTracks: Tracks? = null
    @JvmField
    val speedIndices = intArrayOf(0, 1, 2, 3, 4)
    /**
     * Must be assigned before buildPlayer, because every builder attempt there passes it in. The
     * audio, Off Audio and subtitle choices rewrite its parameters directly.
     */
    lateinit var trackSelector: DefaultTrackSelector
    /**
     * Non-null while a sleep timer is pending. onSleepTimerClick uses this to decide between
     * offering cancellation and offering a new timer.
     */
    @JvmField
    var sleepTimer: Timer? = null
    /**
     * True while toggleControls has locked the controls. onVisibilityChanged then leaves the
     * system bars as they are.
     */
    @JvmField
    var controlsHidden = false
    /**
     * Set while the track selection dialog is open, so a second click in onVideoTrackClick does
     * not stack another dialog. The dialog's dismiss callback clears it.
     */
    @JvmField
    var selectionPending = false
    /**
     * Kept apart from the player so that setMediaItem can reapply it to each new item. It is also
     * passed to the speed dialog as its starting value.
     */
    @JvmField
    var playbackSpeed = 1.0f
    @JvmField
    var skipSilence = false
    /**
     * While true, the next ready state seeks to ExoPlayerState.seekPosition instead of queuing a
     * resume. It is cleared after that first seek.
     */
    @JvmField
    var initialStart = true
    // Re-prepares since the player was last ready or given an item
    @JvmField
    var errorRetries = 0
    /**
     * Lazily created buffer. messageClearText empties it together with inputText.
     */
    @JvmField
    val formatBuilder: Lazy<StringBuilder> = lazy { StringBuilder() }
    @JvmField
    var trackParameters: TrackSelectionParameters? = null
    /**
     * Width used to split the touch area: a swipe that starts right of viewWidth * 0.5 adjusts
     * volume. With the default 0, every start with x above 0 counts as the right side.
     */
    @JvmField
    var viewWidth = 0
    /**
     * A single listener instance, attached in setMediaItem.
     */
    @JvmField
    val playerListener: PlayerEventListener = PlayerEventListener()

    // Message codes handled by [handler].
    @JvmField
    val messageHideControls = 1
    @JvmField
    val messageSeek = 2
    @JvmField
    val messageShowLock = 3
    @JvmField
    val messageClearText = 4
    @JvmField
    val messageResume = 5

    @JvmField
    var nextButton: ImageButton? = null
    @JvmField
    var previousButton: ImageButton? = null
    @JvmField
    var rewindButton: ImageButton? = null
    @JvmField
    var playPauseButton: ImageButton? = null
    @JvmField
    var volumeLayout: ImageButton? = null
    @JvmField
    var fullscreenButton: ImageButton? = null
    @JvmField
    var audioTrackButton: ImageButton? = null
    @JvmField
    var menuButton: ImageButton? = null
    @JvmField
    var settingsButton: ImageButton? = null
    @JvmField
    var playButton: ImageButton? = null
    @JvmField
    var statusText: TextView? = null
    @JvmField
    var autoNextButton: ImageButton? = null
    @JvmField
    var subtitleButton: ImageButton? = null
    @JvmField
    var speedButton: ImageButton? = null
    @JvmField
    var topControls: ConstraintLayout? = null
    @JvmField
    var bottomControls: ConstraintLayout? = null
    @JvmField
    var brightnessIcon: ImageView? = null
    @JvmField
    var audioIcon: ImageView? = null
    @JvmField
    var backButton: ImageView? = null
    @JvmField
    var titleText: TextView? = null
    @JvmField
    var infoText: TextView? = null
    @JvmField
    var clockText: TextView? = null
    @JvmField
    var errorText: TextView? = null
    @JvmField
    var loadingText: TextView? = null
    @JvmField
    var positionText: TextView? = null
    @JvmField
    var durationText: TextView? = null
    @JvmField
    var audioManager: AudioManager? = null
    /**
     * Brightness baseline for swipes, in window screenBrightness units from 0 to 1. It is read
     * from the window only while it is negative, and a window value of 0 or below becomes 0.5.
     */
    @JvmField
    var initialBrightness = 0f
    /**
     * Volume baseline for swipes. It is read again from STREAM_MUSIC only when it holds -1, and a
     * negative reading is clamped to 0.
     */
    @JvmField
    var initialVolume = 0
    /**
     * Replaced in configureLayout by STREAM_MUSIC's maximum index. Swipe volume is scaled by this
     * value and clamped to it.
     */
    @JvmField
    var maxVolume = 100
    /**
     * Target position for messageSeek, where -1 means no seek is pending. handleMessage resets it
     * after seeking, so a repeated message does nothing.
     */
    @JvmField
    var pendingSeekPosition = -1L
    @JvmField
    var orientationHelper: OrientationHelper? = null
    /**
     * Created in configureLayout around a new GestureListener.
     */
    lateinit var gestureDetector: GestureDetectorCompat
    lateinit var activity: Activity
    /**
     * This action, together with controlTypeExtra, controlTypeValue and pendingIntentRequestCode,
     * makes up the broadcast that the Picture-in-Picture play/pause action sends.
     */
    @JvmField
    val mediaControlAction = "media_control"
    /**
     * Acts only as a gate, because the dialogs are shown through static DialogHelper calls. While
     * it is null, the seek, sleep, subtitle and speed dialogs are not shown.
     */
    @JvmField
    var dialogHelper: DialogHelper? = null
    @JvmField
    var playerCallbacks: app.player.callbacks.PlayerCallbacks? = null
    @JvmField
    val controlTypeExtra = "control_type"
    @JvmField
    val pendingIntentRequestCode = 1
    @JvmField
    val controlTypeValue = 1

    /**
     * Bound to the main looper, so delayed messages from toggleControls and the player listener
     * run on the UI thread. Each what code maps to one action, and unknown codes are ignored.
     */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            // A seek runs only if pendingSeekPosition was set to 0 or more before the message
            // arrived.
            if (what == messageSeek) {
                val position = pendingSeekPosition
                if (position >= 0L) {
                    player?.seekTo(position)
                    pendingSeekPosition = -1L
                }
            } else if (what == messageHideControls) {
                hideOverlays()
            } else if (what == messageShowLock) {
                // messageShowLock hides the lock button that toggleControls showed two seconds
                // earlier.
                ViewUtils.hide(layoutBinding?.lockButton, true)
            } else if (what == messageClearText) {
                ViewUtils.hide(layoutBinding?.inputText, true)
                layoutBinding?.inputText?.text = ""
                formatBuilder.value.setLength(0)
            } else if (what == messageResume && ExoPlayerState.streamType != "live") {
                // The stream type is checked when the message arrives, not when it was sent, and
                // live streams skip the resume.
                play()
            }
        }
    }

    /**
     * Restarts the current item after an error. Worked count: errorRetries values 0, 1 and 2 pass
     * the check and become 1, 2 and 3; the fourth call sees 3, still increments, and returns. The
     * count drops back to 0 in setMediaItem and whenever the player reaches the ready branch, so
     * only consecutive failures add up.
     */
    private fun reprepare() {
        // A stream that keeps failing is tried three times, then left in its error state
        if (errorRetries++ >= 3) return
        try {
            player?.let { player ->
                player.playWhenReady = true
                // Moves to the item's default start before prepare rebuilds the source after the
                // error.
                player.seekToDefaultPosition()
                player.prepare()
                player.playWhenReady = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The lock button toggles the lock; toggleControls holds the logic.
     */
    override fun onLockClick() {
        toggleControls()
    }

    /**
     * Lists every format in every audio group and lets the user pick one by language. audioData
     * and languageData grow together, so a dialog index maps straight to its language string.
     * Playback is resumed before the dialog opens and again when it is dismissed.
     */
    override fun onAudioTrackClick() {
        val currentPlayer = player ?: return
        play()
        val audioData = ArrayList<String>()
        val languageData = ArrayList<String>()
        val iterator = currentPlayer.currentTracks.groups.iterator()
        while (iterator.hasNext()) {
            val audioGroup = iterator.next().mediaTrackGroup
            if (audioGroup.type == C.TRACK_TYPE_AUDIO) {
                for (i in 0 until audioGroup.length) {
                    val format = audioGroup.getFormat(i)
                    audioData.add(format.language.toString())
                    // Numbering runs across all groups starting at 1. For example, two groups with
                    // two tracks and one track give the labels 1., 2. and 3.
                    val audioCount = languageData.size + 1
                    // A null language becomes the string "null", which then feeds both the Locale
                    // and audioData.
                    val audiosLanguage = Locale(format.language.toString())
                    languageData.add("$audioCount. ${audiosLanguage.displayLanguage} (${format.label})")
                }
            }
        }
        // Only the first entry can be renamed, and only when its text contains "null"; a null
        // label always produces that text through the template.
        if (languageData.isNotEmpty()) {
            if (languageData[0].contains("null")) {
                languageData[0] = "1. Default Track"
            }
        }
        val languages = languageData.toTypedArray<CharSequence>()
        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(activity).setTitle("Select Language")
        builder.setOnDismissListener { play() }
        // Off Audio disables the whole audio track type. Picking a language enables it again and
        // sets that language as preferred, which leaves the final track choice to the selector.
        builder.setPositiveButton("Off Audio",
            { _, _ -> trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)) })
        builder.setOnCancelListener { it.dismiss() }
        builder.setItems(languages,
            { _, which -> trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).setPreferredAudioLanguage(audioData[which])) })
        val dialog: Dialog = builder.create()
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(-1728053248))
    }

    /**
     * Opens the track selection dialog one at a time, and only when the player has supported
     * tracks to offer.
     */
    override fun onVideoTrackClick() {
        val currentPlayer = player
        if (currentPlayer != null && !selectionPending) {
            if (TrackSelectionDialog.TrackSelectionDialogFactory.hasSupportedTracks(currentPlayer)) {
                selectionPending = true
                val trackDialog = TrackSelectionDialog.TrackSelectionDialogFactory.create(currentPlayer) { selectionPending = false }
                val currentActivity = activity
                // The dialog is a fragment, so it needs a fragment manager; from any activity
                // other than StreamExoIJKPlayerActivity nothing is shown.
                val fragmentManager = if (currentActivity is StreamExoIJKPlayerActivity) {
                    currentActivity.supportFragmentManager
                } else {
                    null
                }
                if (fragmentManager != null) {
                    trackDialog.show(fragmentManager, null)
                }
            }
        }
    }

    /**
     * From Android O onward, enters Picture-in-Picture when the app-op allows it and otherwise
     * opens the system PiP settings for this package. Below O it shows an unsupported toast and
     * resumes playback.
     */
    override fun onPictureInPictureClick() {
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val sdkInt = Build.VERSION.SDK_INT

        // Check PIP permission
        val granted = if (sdkInt >= Build.VERSION_CODES.O) {
            // unsafeCheckOpNoThrow takes over from checkOpNoThrow starting with Q. Either result
            // counts as granted only when it is MODE_ALLOWED.
            if (sdkInt >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    activity.packageName
                ) == AppOpsManager.MODE_ALLOWED
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    activity.packageName
                ) == AppOpsManager.MODE_ALLOWED
            }
        } else {
            false
        }

        if (sdkInt >= Build.VERSION_CODES.O) {
            if (granted) {
                hideController()
                // isPlaying is captured before the action is built: the icon is ic_play while
                // playing and ic_pause while paused.
                player?.let { player ->
                    val isPlaying = player.isPlaying
                    try {
                        val binding = layoutBinding ?: return
                        val playerView = binding.rootLayout
                        if (sdkInt < Build.VERSION_CODES.O) {
                            return
                        }
                        hideController()

                        // Create actions for PIP
                        val actions = ArrayList<RemoteAction>()
                        val pendingIntent = if (sdkInt >= Build.VERSION_CODES.O) {
                            // The single RemoteAction fires a broadcast with action media_control
                            // and control_type 1. FLAG_IMMUTABLE is needed because newer Android
                            // versions require a mutability flag on PendingIntents.
                            PendingIntent.getBroadcast(
                                activity,
                                pendingIntentRequestCode,
                                Intent(mediaControlAction).putExtra(controlTypeExtra, controlTypeValue),
                                PendingIntent.FLAG_IMMUTABLE
                            )
                        } else {
                            PendingIntent.getBroadcast(
                                activity,
                                pendingIntentRequestCode,
                                Intent(mediaControlAction).putExtra(controlTypeExtra, controlTypeValue),
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }

                        val icon =
                            Icon.createWithResource(
                                activity,
                                if (isPlaying) {
                                    R.drawable.ic_play
                                } else {
                                    R.drawable.ic_pause
                                }
                            )
                        actions.add(
                            RemoteAction(
                                icon,
                                "play pause",
                                "Play",
                                pendingIntent
                            )
                        )

                        // Calculate aspect ratio for PIP
                        val width = playerView.width
                        val height = playerView.height
                        // The ratio comes from the root layout's current size; for example, 1920 x
                        // 1080 gives 1920/1080. The platform rejects ratios outside its PiP
                        // limits, including those from a zero size, with an exception, and the
                        // catch below logs it.
                        val aspectRatio = Rational(width, height)

                        // Create PIP params
                        val pictureInPictureParams = if (sdkInt >= Build.VERSION_CODES.S) {
                                // From S onward the PiP window may resize seamlessly, and the
                                // source rect hint is an empty Rect.
                                PictureInPictureParams.Builder()
                                    .setAspectRatio(aspectRatio)
                                .setSeamlessResizeEnabled(true)
                                .setSourceRectHint(Rect())
                                .setActions(actions)
                        } else {
                            PictureInPictureParams.Builder()
                                .setAspectRatio(aspectRatio)
                                .setActions(actions)
                        }

                        activity.enterPictureInPictureMode(pictureInPictureParams.build())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Without the permission, the user is sent to the system PiP settings screen for
                // this package, and no PiP is attempted.
                val intent = Intent(
                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.parse("package:" + activity.packageName)
                )
                activity.startActivity(intent)
            }
        } else {
            // Below O the platform has no PiP, so the user gets a toast and playback continues.
            val subText = "Feature Not Supported!!"
            if (subText.isNotEmpty()) {
                ToastUtils.show(3000, 3, subText)
            }
            play()
        }
    }

    /**
     * Pauses before the dialog opens. Playback resumes only through onJump, which seeks to the
     * chosen position and plays; while dialogHelper is null, the player stays paused.
     */
    override fun onSeekClick() {
        player?.pause()
        if (dialogHelper != null) {
            DialogHelper.showSeekDialog(activity, object : JumpCallback {
                override fun onJump(position: Long) {
                    player?.seekTo(position)
                    play()
                }
            })
        }
    }

    /**
     * Toggles between landscape and portrait orientation.
     */
    override fun onRotateClick() {
        // Reads the current configuration rather than requestedOrientation, so it flips whatever
        // is on screen. The sensor variants still allow a 180° turn within the chosen axis.
        activity.requestedOrientation =
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
    }

    /**
     * Runs on every controller show and hide. The orientation helper is told first, even while the
     * controls are locked.
     */
    override fun onVisibilityChanged(visibility: Int) {
        orientationHelper?.onControllerVisibilityChanged(visibility)
        // While the controls are locked, the system bars keep their current state.
        if (!controlsHidden) {
            if (visibility == View.VISIBLE) {
                // Showing the controller also brings back the status and navigation bars, because
                // a systemUiVisibility of 0 clears every hide flag.
                val window = activity.window
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    window.decorView.systemUiVisibility = 0
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            } else {
                try {
                    // From R onward, the insets controller hides the bars and lets a swipe bring
                    // them back briefly. Older versions use the fullscreen and translucent window
                    // flags instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val insetsController = ViewCompat.getWindowInsetsController(activity.window.decorView)
                        if (insetsController != null) {
                            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            insetsController.hide(WindowInsetsCompat.Type.systemBars())
                        }
                    } else {
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        // Immersive sticky, layout fullscreen and hidden navigation
                        activity.window.decorView.systemUiVisibility = 5122
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Focus goes to autoNextButton for live streams on TV devices and to playButton otherwise,
        // so D-pad users land on a control. The clock text is refreshed on each show.
        if (visibility == View.VISIBLE) {
            if (ExoPlayerState.streamType == "live" && ActivationData.isTvDevice(activity)) {
                autoNextButton?.requestFocus()
            } else {
                playButton?.isFocusable = true
                playButton?.requestFocus()
            }
            val time = AppInfo.getCurrentTime()
            clockText?.text = time
        }
    }

    /**
     * A pending timer must be cancelled through the confirm dialog before a new one can be set, so
     * at most one timer exists at a time.
     */
    override fun onSleepTimerClick() {
        if (sleepTimer != null) {
            if (dialogHelper != null) {
                DialogHelper.showConfirmDialog(
                    activity,
                    ActivationData.getString(R.string.timer_already_set_error),
                    object : ConfirmCallback {
                        override fun onConfirm() {
                            try {
                                // Cancelling the Timer drops its scheduled task and ends its
                                // thread. Clearing the field lets the next click offer a new
                                // timer.
                                sleepTimer?.cancel()
                                sleepTimer = null

                                val subText =
                                    ActivationData.getString(R.string.sleep_timer_cancel_success_message)
                                if (subText.isNotEmpty()) {
                                    AppConstants.makeToast(
                                        3000,
                                        1,
                                        AppActivity.getContext(),
                                        subText
                                    ).show()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onCancel() {
                        }
                    }
                )
            }
        } else if (dialogHelper != null) {
            DialogHelper.showSleepTimerDialog(activity, object : SleepTimeCallback {
                override fun onSleepTimeSelected(minutes: Int) {
                    // Each Timer runs its task on its own background thread. The delay is the
                    // minutes in milliseconds; for example, 30 gives 30 * 60 * 1000 = 1,800,000
                    // ms, and the 1000L makes the product a Long.
                    sleepTimer = Timer()
                    val task = SleepTimerTask(this@ExoPlayerController)
                    sleepTimer?.schedule(task, minutes * 60 * 1000L)

                    play()
                    val subText = ActivationData.getString(R.string.sleep_timer_set_message)
                    if (subText.isNotEmpty()) {
                        ToastUtils.show(3000, 1, subText)
                    }
                }
            })
        }
    }

    /**
     * Builds the media source factory on the shared cached dataSourceFactory and adds a DRM
     * provider whose license requests use the app's HTTP factory. If that setup throws, a plain
     * factory on the same data source is returned without DRM. Both paths read dataSourceFactory.
     */
    fun buildMediaSourceFactory(): DefaultMediaSourceFactory {
        var mediaSourceFactory: DefaultMediaSourceFactory
        try {
            val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(DataSourceUtil.getHttpDataSourceFactory(activity))
            mediaSourceFactory = DefaultMediaSourceFactory(activity)
            val sourceFactory = dataSourceFactory
            mediaSourceFactory.setDataSourceFactory(sourceFactory)
            mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        } catch (e: Exception) {
            e.printStackTrace()
            mediaSourceFactory = DefaultMediaSourceFactory(activity)
            val sourceFactory = dataSourceFactory
            mediaSourceFactory.setDataSourceFactory(sourceFactory)
        }
        return mediaSourceFactory
    }

    /**
     * Tries three builder setups, each dropping a part that the one before it added: first with
     * preferred extension renderers, then without a custom renderers factory, then without the
     * custom media source factory. Returns null only if all three throw, so callers must handle
     * null.
     */
    fun buildPlayer(): ExoPlayer? {
        var exoPlayer: ExoPlayer? = null
        try {
            val builder = ExoPlayer.Builder(activity)
            val mediaSourceFactory = buildMediaSourceFactory()
            builder.setMediaSourceFactory(mediaSourceFactory)
            val renderersFactory = DefaultRenderersFactory(activity.applicationContext)
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            builder.setRenderersFactory(renderersFactory)
            // The player's seek back and seek forward commands each step 10 seconds.
            builder.setSeekBackIncrementMs(10000L)
            builder.setSeekForwardIncrementMs(10000L)
            builder.setTrackSelector(trackSelector)
            // The true flag lets ExoPlayer request and release audio focus itself.
            builder.setAudioAttributes(AudioAttributes.DEFAULT, true)
            exoPlayer = builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val builder = ExoPlayer.Builder(activity)
                val mediaSourceFactory = buildMediaSourceFactory()
                builder.setMediaSourceFactory(mediaSourceFactory)
                builder.setSeekBackIncrementMs(10000L)
                builder.setSeekForwardIncrementMs(10000L)
                builder.setTrackSelector(trackSelector)
                builder.setAudioAttributes(AudioAttributes.DEFAULT, true)
                exoPlayer = builder.build()
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // The last attempt uses ExoPlayer's default media source factory, so it
                    // neither reads dataSourceFactory nor adds the DRM provider.
                    val builder = ExoPlayer.Builder(activity)
                    builder.setSeekBackIncrementMs(10000L)
                    builder.setSeekForwardIncrementMs(10000L)
                    builder.setTrackSelector(trackSelector)
                    builder.setAudioAttributes(AudioAttributes.DEFAULT, true)
                    exoPlayer = builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return exoPlayer
    }

    /**
     * Locks or unlocks the player controls.
     */
    fun toggleControls() {
        // Does nothing while layoutBinding is null. Locking hides the controller and disables it,
        // so taps no longer bring it back.
        layoutBinding?.let {
            val playerView = it.playerView
            if (!controlsHidden) {
                controlsHidden = true
                hideController()
                playerView.setUseController(false)

                // The lock button is shown briefly, and messageShowLock hides it again after 2
                // seconds.
                layoutBinding?.lockButton?.let { lockButton ->
                    ViewUtils.show(lockButton, true)
                }
                handler.sendEmptyMessageDelayed(messageShowLock, 2000L)
            } else {
                // Unlocking enables and shows the controller again and hides the lock button at
                // once.
                controlsHidden = false
                playerView.setUseController(true)
                showController()
                ViewUtils.hide(it.lockButton, true)
            }
        }
    }

    /**
     * Hides the swipe, info and input overlays. messageHideControls and clicks on the brightness
     * icon also route here.
     */
    fun hideOverlays() {
        layoutBinding?.let { binding ->
            ViewUtils.hide(binding.brightnessLayout, true)
            ViewUtils.hide(binding.volumeLayout, true)
            ViewUtils.hide(binding.rightOverlay, true)
            ViewUtils.hide(binding.leftOverlay, true)
            ViewUtils.hide(binding.infoLayout, true)
            ViewUtils.hide(binding.inputText, true)
        }
    }

    fun hideController() {
        layoutBinding?.playerView?.hideController()
    }

    /**
     * Needs layoutBinding and the view fields set beforehand. This is also where dataSourceFactory
     * and gestureDetector get their values, so it must run before the player is built.
     */
    fun configureLayout(isMobile: Boolean) {
        // Starts from a known state: overlays, top controls, seek bar, status text, title and
        // audio track button are hidden, and the time bar is shown. The stream-type cases below
        // then show only what each type needs.
        hideOverlays()
        ViewUtils.show(layoutBinding?.audioLayout, true)
        // On TV devices the controller does not appear by itself when playback starts, pauses or
        // ends.
        if (ActivationData.isTvDevice(activity)) {
            layoutBinding?.playerView?.setControllerAutoShow(false)
        }
        ViewUtils.hide(topControls, true)
        ViewUtils.hide(seekBar, true)
        ViewUtils.show(timeBar, true)
        ViewUtils.hide(statusText, true)

        titleText?.let { ViewUtils.hide(it, true) }

        titleText?.isFocusable = false
        audioTrackButton?.isFocusable = false
        audioTrackButton?.let { ViewUtils.hide(it, true) }

        when (ExoPlayerState.streamType) {
            "movie" -> {
                // Next and previous are shown only when auto_play_next_movies is true, and a
                // missing preferences object counts as false.
                ViewUtils.show(
                    nextButton,
                    AppPreferences.preferences?.getBoolean("auto_play_next_movies", false) ?: false
                )
                ViewUtils.show(
                    previousButton,
                    AppPreferences.preferences?.getBoolean("auto_play_next_movies", false) ?: false
                )
                ViewUtils.hide(autoNextButton, true)
            }

            "live" -> {
                // For live streams the time bar stays visible but cannot be focused or dragged,
                // and play/pause and rewind are hidden and unfocusable.
                timeBar?.isFocusable = false
                timeBar?.isEnabled = false

                // Mobile layouts use only the bottom bar. Other devices use the top bar, with
                // autoNextButton and statusText as focus targets.
                if (isMobile) {
                    ViewUtils.hide(topControls, true)
                    ViewUtils.show(bottomControls, true)
                } else {
                    ViewUtils.show(topControls, true)
                    ViewUtils.hide(bottomControls, true)
                    ViewUtils.show(autoNextButton, true)
                    autoNextButton?.isFocusable = true
                    ViewUtils.show(statusText, true)
                    statusText?.isFocusable = true
                }

                playPauseButton?.let { ViewUtils.hide(it, true) }
                playPauseButton?.isFocusable = false
                rewindButton?.let { ViewUtils.hide(it, true) }
                rewindButton?.isFocusable = false
            }

            "external live" -> {
                // External live shows both bars but hides the same playback buttons as live.
                ViewUtils.show(topControls, true)
                ViewUtils.show(bottomControls, true)

                playPauseButton?.let { ViewUtils.hide(it, true) }
                playPauseButton?.isFocusable = false
                ViewUtils.hide(rewindButton, true)
                rewindButton?.isFocusable = false
                ViewUtils.hide(autoNextButton, true)
                autoNextButton?.isFocusable = true
                ViewUtils.hide(statusText, true)
                statusText?.isFocusable = true
            }

            else -> {
                ViewUtils.hide(statusText, true)
            }
        }

        // Shared cached data source factory, created once
        val context: Context = activity
        // Checked under the DataSourceUtil class lock, so the process builds one cached factory
        // and every controller then shares it.
        val sourceFactory = synchronized(DataSourceUtil::class.java) {
            if (DataSourceUtil.dataSourceFactory == null) {
                val applicationContext = context.applicationContext
                val httpFactory = DataSourceUtil.getHttpDataSourceFactory(applicationContext)
                val upstreamFactory = DefaultDataSource.Factory(applicationContext, httpFactory)
                val cache = DataSourceUtil.getDownloadCache(applicationContext)
                val cacheFactory = CacheDataSource.Factory()
                cacheFactory.setCache(cache)
                cacheFactory.setUpstreamDataSourceFactory(upstreamFactory)
                // With a null write sink, playback reads from the cache but never writes to it.
                // FLAG_IGNORE_CACHE_ON_ERROR switches to the upstream source when reading the
                // cache fails.
                cacheFactory.setCacheWriteDataSinkFactory(null)
                cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                DataSourceUtil.dataSourceFactory = cacheFactory
            }
            DataSourceUtil.dataSourceFactory
        }
        dataSourceFactory = sourceFactory

        val manager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = manager
        // maxVolume is set here, so swipe volume scaling is correct only after this call.
        maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        gestureDetector = GestureDetectorCompat(activity, GestureListener())
        // Touches on the player view go to PlayerTouchListener, which is given this controller.
        layoutBinding?.playerView?.setOnTouchListener(PlayerTouchListener(this))
        // Next, previous and auto-next act only when the activity is StreamExoIJKPlayerActivity;
        // otherwise the safe cast gives null and the click does nothing.
        autoNextButton?.setOnClickListener({ (activity as? StreamExoIJKPlayerActivity)?.playNext() })
        nextButton?.setOnClickListener({ (activity as? StreamExoIJKPlayerActivity)?.playNext() })
        previousButton?.setOnClickListener({ (activity as? StreamExoIJKPlayerActivity)?.playPrevious() })
        backButton?.let { ClickUtils.setOnClick(it, { activity.onBackPressed() }) }
        subtitleButton?.let {
            ClickUtils.setOnClick(it, { onSubtitleClick() })
        }
        brightnessIcon?.setOnClickListener({ hideOverlays() })
        menuButton?.setOnClickListener(app.ui.ClickHandler(11, this))
        speedButton?.let {
            ClickUtils.setOnClick(it, { onSpeedClick() })
        }
        layoutBinding?.let { binding ->
            ClickUtils.setOnClick(binding.lockButton, { onLockClick() })
            volumeLayout?.setOnClickListener({ audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_TOGGLE_MUTE, AudioManager.FLAG_SHOW_UI) })
            settingsButton?.let {
                ClickUtils.setOnClick(it, { onVideoTrackClick() })
            }
            binding.playerView.setControllerVisibilityListener(this)
        }
        // exoAspectRatio, default 3, sets the resize mode. A value of 3 also selects scaling mode
        // 2, and any other value selects 1. The scaling mode reaches the player only if the player
        // was already built.
        layoutBinding?.playerView?.setResizeMode(
            AppPreferences.preferences?.getInt("exoAspectRatio", 3) ?: 3
        )
        player?.let { exoPlayer ->
            var scalingMode = 1
            if ((AppPreferences.preferences?.getInt("exoAspectRatio", 3) ?: 3) == 3) {
                scalingMode = 2
            }
            exoPlayer.videoScalingMode = scalingMode
        }
    }

    /**
     * Resumes playback.
     */
    fun play() {
        player?.play()
    }

    fun showController() {
        layoutBinding?.playerView?.let {
            it.showController()
        }
        playButton?.requestFocus()
    }

    /**
     * Replaces the playlist with the given item, restores the playback speed and starts playback.
     */
    fun setMediaItem(mediaItem: MediaItem) {
        // Without a player nothing is loaded. The listener is added again on each call.
        val exoPlayer = player ?: return
        exoPlayer.addListener(playerListener)
        exoPlayer.setMediaItem(mediaItem)
        // A new item starts with a fresh retry count for reprepare.
        errorRetries = 0
        val speed = playbackSpeed
        val parameters = exoPlayer.playbackParameters
        // Restores the stored speed while keeping the current pitch; for example, speed 1.5 with
        // pitch 1.0 keeps pitch 1.0.
        exoPlayer.playbackParameters = PlaybackParameters(speed, parameters.pitch)
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
    }

    /**
     * AudioManager's focus-loss codes are negative, so every kind of loss, transient ones
     * included, pauses playback. No gain code resumes playback here.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange <= 0) {
            player?.pause()
        }
    }

    /**
     * Collects text tracks the same way onAudioTrackClick collects audio tracks, but shows them as
     * radio buttons. With no text tracks, a toast appears instead.
     */
    override fun onSubtitleClick() {
        val currentPlayer = player ?: return
        play()
        val subtitleData = ArrayList<String>()
        val languageData = ArrayList<String>()
        val iterator = currentPlayer.currentTracks.groups.iterator()
        while (iterator.hasNext()) {
            val subtitleGroup = iterator.next().mediaTrackGroup
            if (subtitleGroup.type == C.TRACK_TYPE_TEXT) {
                for (i in 0 until subtitleGroup.length) {
                    val format = subtitleGroup.getFormat(i)
                    subtitleData.add(format.language.toString())
                    val subtitles = languageData.size + 1
                    val subtitleName = Locale(format.language.toString()).displayLanguage
                    languageData.add("$subtitles. $subtitleName (${format.label})")
                }
            }
        }

        if (languageData.isNotEmpty()) {
            val subtitles = languageData.toTypedArray<CharSequence>()
            if (dialogHelper != null) {
                // Runs when a radio button is checked, with the button's id as index. The ids
                // equal list positions, so index reads straight from subtitleData.
                val callback = object : IdCallback {
                    override fun onSelected(index: Int) {
                        val selector = trackSelector
                        val currentParameters = run {
                            selector.parameters
                        }
                        val parametersBuilder = currentParameters.buildUpon()
                        // Enables the renderer at index 2 again and makes the chosen language the
                        // preferred text language.
                        parametersBuilder.setRendererDisabled(2, false)
                        val selectedLanguage: String? = subtitleData[index]
                        if (selectedLanguage == null) {
                            parametersBuilder.setPreferredTextLanguages(*arrayOf<String>())
                        } else {
                            parametersBuilder.setPreferredTextLanguages(*arrayOf(selectedLanguage))
                        }
                        selector.setParameters(parametersBuilder.build())
                    }
                }
                val dialog = DialogHelper.createDialog(activity, R.layout.player_radio_option)
                dialog.window?.setDimAmount(0.1f)
                val noTrackView = dialog.findViewById<TextView>(R.id.tvNoTrack)
                val radioGroup = dialog.findViewById<RadioGroup>(R.id.subtitleRadioGroup)
                if (subtitles.isEmpty()) {
                    noTrackView?.visibility = View.VISIBLE
                } else {
                    noTrackView?.visibility = View.GONE
                    radioGroup?.visibility = View.VISIBLE
                    var index = 0
                    for (sequence in subtitles) {
                        val nextIndex = index + 1
                        val radioButton = RadioButtonFactory.create(activity, sequence.toString(), index)
                        radioButton.text = sequence
                        // Setting id to index ties the checked button back to subtitleData in the
                        // callback.
                        radioButton.id = index
                        val params = LinearLayout.LayoutParams(-2, -2)
                        params.setMargins(20, 0, 0, 0)
                        radioButton.layoutParams = params
                        radioButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorWhite))
                        radioButton.setButtonDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.radio_selector))
                        radioButton.setPadding(50, 10, 20, 20)
                        radioButton.textSize = 20.0f
                        radioButton.onFocusChangeListener = FocusScaleListener(radioButton, 1.09f, null)
                        radioGroup?.addView(radioButton)
                        index = nextIndex
                    }
                    radioGroup?.setOnCheckedChangeListener(dialogs.RadioCheckListener(0, callback))
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                dialog.show()
            }
            // Returns here even when dialogHelper is null, so the no-subtitle toast appears only
            // for an empty track list.
            return
        }
        val subText = ActivationData.getString(R.string.no_subtitle_found)
        if (subText.isNotEmpty()) {
            ToastUtils.show(3000, 3, subText)
        }
    }

    /**
     * The dialog receives the current speed and skip-silence state. A choice is stored first, so
     * later items keep the speed, and is then applied to the player with its pitch kept.
     */
    override fun onSpeedClick() {
        if (dialogHelper != null) {
            DialogHelper.showSpeedDialog(
                activity,
                skipSilence,
                playbackSpeed,
                object : SpeedCallback {
                    override fun onSpeedSelected(isSkip: Boolean, speed: Float) {
                        playbackSpeed = speed
                        skipSilence = isSkip

                        player?.let {
                            it.playbackParameters = PlaybackParameters(speed, it.playbackParameters.pitch)
                            it.skipSilenceEnabled = isSkip
                        }
                    }
                })
        }
    }

    /**
     * Runs on the Timer's thread when the sleep delay ends. It moves the task to the back, then
     * ends the whole process with status 1, so nothing after it runs.
     */
    class SleepTimerTask(@JvmField val controller: ExoPlayerController) : TimerTask() {
        override fun run() {
            controller.activity.moveTaskToBack(true)
            exitProcess(1)
        }
    }

    /**
     * An inner class, so it reads and writes the controller's fields errorRetries, initialStart,
     * lastTracks and player. Only onPlaybackStateChanged, onPlayerError and onTracksChanged act;
     * the other overrides do nothing.
     */
    inner class PlayerEventListener : Player.Listener {

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

        }

        override fun onIsLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        }

        /**
         * Each state has its own branch: 1 is logged, 2 shows the buffering spinner, 3 hides it
         * and handles the start position or resume, and 4 advances or hides the controller.
         */
        override fun onPlaybackStateChanged(i: Int) {
            when (i) {
                1 -> {
                    AppLogger.log(this, "Player State Idle")
                }

                2 -> {
                    ViewUtils.show(bufferingProgress, true)
                }

                3 -> {
                    ViewUtils.hide(bufferingProgress, true)
                    // Reaching this branch means the item loaded, so later failures begin a new
                    // count of three retries.
                    errorRetries = 0
                    player?.let { player ->
                        try {
                            // The first ready state after construction jumps once to the saved
                            // position. Each later one replaces any queued resume with a new one
                            // due in 2 seconds and plays now if paused.
                            if (initialStart) {
                                player.seekTo(ExoPlayerState.seekPosition)
                                initialStart = false
                            } else {
                                handler.removeMessages(messageResume)
                                handler.sendEmptyMessageDelayed(messageResume, 2000L)
                                if (!player.isPlaying) {
                                    play()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                4 -> {
                    // For type_audio and type_video, clicking the next button in code moves on to
                    // the next item and the controller is shown; other types just hide the
                    // controller.
                    orientationHelper?.onPlaybackEnded()
                    val streamType = ExoPlayerState.streamType
                    if (streamType == "type_audio" || streamType == "type_video") {
                        nextButton?.performClick()
                        showController()
                    } else {
                        hideController()
                    }
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onEvents(player: Player, events: Player.Events) {

        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        }

        override fun onRenderedFirstFrame() {

        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {

        }

        override fun onCues(cues: MutableList<com.google.android.exoplayer2.text.Cue>) {

        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {

        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

        }

        fun c() {

        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {

        }

        fun g() {

        }

        /**
         * Logs the message, code and code name first. A null player leaves nothing to retry, so no
         * toast is shown.
         */
        override fun onPlayerError(error: PlaybackException) {
            val message = error.message
            val code = error.errorCode
            AppLogger.log(this, "Player Error:- $message   $code  ${error.errorCodeName}")

            if (player == null) return

            // Code 1002 is re-prepared without a toast. Codes 2001 and 2002 add the
            // internet-connection hint to the message. Every other code shows the generic playback
            // error. All branches re-prepare.
            // reprepare gives up after three tries in a row.
            when (code) {
                1002 -> {
                    reprepare()
                }

                2001, 2002 -> {
                    val errorMessage =
                        AppActivity.getContext().getString(R.string.playback_error) + " " +
                                AppActivity.getContext().getString(R.string.please_check_internet_connection)
                    AppConstants.makeToast(
                        3000,
                        3,
                        AppActivity.getContext(),
                        errorMessage
                    ).show()
                    reprepare()
                }

                else -> {
                    val errorMessage =
                        AppActivity.getContext().getString(R.string.playback_error)
                    AppConstants.makeToast(
                        3000,
                        3,
                        AppActivity.getContext(),
                        errorMessage
                    ).show()
                    reprepare()
                }
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {

        }

        override fun onMetadata(metadata: Metadata) {

        }

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

        }

        override fun onCues(cueGroup: CueGroup) {

        }

        override fun onTracksChanged(tracks: Tracks) {
            // The same Tracks instance delivered again is skipped.
            if (tracks === lastTracks) {
                return
            }
            val trackGroups = tracks.groups
            var hasVideo = false
            for (i in 0 until trackGroups.size) {
                if (trackGroups[i].mediaTrackGroup.type == C.TRACK_TYPE_VIDEO) {
                    hasVideo = true
                    break
                }
            }
            // A toast appears only when a video group exists but none of its tracks is supported;
            // a stream without any video group passes. The audio check below works the same way.
            if (hasVideo && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO)) {
                AppConstants.makeToast(
                    3000,
                    3,
                    AppActivity.getContext(),
                    AppActivity.getContext().getString(R.string.error_unsupported_video)
                ).show()
            }
            var hasAudio = false
            for (i in 0 until trackGroups.size) {
                if (trackGroups[i].mediaTrackGroup.type == C.TRACK_TYPE_AUDIO) {
                    hasAudio = true
                    break
                }
            }
            if (hasAudio && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO)) {
                AppConstants.makeToast(
                    3000,
                    3,
                    AppActivity.getContext(),
                    AppActivity.getContext().getString(R.string.error_unsupported_audio)
                ).show()
            }
            // Stored only after both checks have run.
            lastTracks = tracks
        }

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

        }

        fun o() {

        }

        override fun onRepeatModeChanged(i: Int) {

        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {

        }
    }

    /**
     * Vertical swipes change the volume on the right half of the view and the brightness on the left half.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * True from onDown until the first onScroll of the gesture, which then fixes the direction
         * and side for the rest of it.
         */
        @JvmField
        var firstScroll = false
        @JvmField
        var rightSide = false
        @JvmField
        var horizontalScroll = false

        /**
         * Double taps are not consumed here.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            firstScroll = true
            return super.onDown(e)
        }

        /**
         * deltaY is measured from the start of the gesture, not from the last event, so each value
         * applies to the fixed baselines. A positive deltaY means the finger moved up.
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val x = e1.x
            val deltaY = e1.y - e2.y
            // Scaled against the whole display height, not the view's height.
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            if (firstScroll) {
                // The first movement decides: |dx| >= |dy| marks the gesture as horizontal, and
                // horizontal gestures change nothing here.
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY)
                rightSide = x > viewWidth * 0.5f
                firstScroll = false
            }
            if (!horizontalScroll) {
                hideController()
                if (rightSide) {
                    // Half the display height maps to the full volume range. Worked: height 1080
                    // and deltaY 216 give 0.1; with maxVolume 15 and baseline 5, the target is 1 +
                    // 5 = 6, shown as 40%. A target above maxVolume stays at maxVolume, and one
                    // below 0 becomes 0.
                    val change = deltaY / heightPixels * 0.5f
                    try {
                        val manager = audioManager
                        if (manager != null) {
                            if (initialVolume == -1) {
                                initialVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                                if (initialVolume < 0) {
                                    initialVolume = 0
                                }
                            }
                            var volume = maxVolume
                            val target = (change * volume).toInt() + initialVolume
                            if (target <= volume) {
                                volume = if (target < 0) 0 else target
                            }
                            // Flag 0 changes the volume without the system volume UI; the overlay
                            // below shows the level instead.
                            manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                            val volumePercent = (volume * 1.0 / maxVolume * 100).toInt()
                            var volumeLabel = "$volumePercent%"
                            // A level of zero shows "off" and the mute icon.
                            if (volumePercent == 0) {
                                volumeLabel = "off"
                            }
                            layoutBinding?.let { binding ->
                                binding.volumeProgressBar.progress = volumePercent
                                binding.volumeText.text = volumeLabel
                                binding.volumeIcon.setImageResource(
                                    if (volumePercent == 0) R.drawable.ic_volume_mute else R.drawable.ic_volume
                                )
                                ViewUtils.show(binding.volumeLayout, true)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Ten times less sensitive than volume: a full-height swipe changes brightness
                    // by 0.1. Worked: height 1000, deltaY 500 and baseline 0.5 give 0.55, shown as
                    // 55 %. Results are clamped to the range 0.01 to 1.0.
                    val change = deltaY / heightPixels * 0.1f
                    if (initialBrightness < 0.0f) {
                        val screenBrightness = activity.window.attributes.screenBrightness
                        initialBrightness = screenBrightness
                        if (screenBrightness <= 0.0f) {
                            initialBrightness = 0.5f
                        } else if (screenBrightness < 0.01f) {
                            initialBrightness = 0.01f
                        }
                    }
                    val attributes = activity.window.attributes
                    val brightness = initialBrightness + change
                    attributes.screenBrightness = brightness
                    if (brightness > 1.0f) {
                        attributes.screenBrightness = 1.0f
                    } else if (brightness < 0.01f) {
                        attributes.screenBrightness = 0.01f
                    }
                    val brightnessPercent = (attributes.screenBrightness * 100).toInt()
                    layoutBinding?.let { binding ->
                        binding.brightnessText.text = "$brightnessPercent %"
                        ViewUtils.show(binding.brightnessLayout, true)
                        binding.brightnessProgressBar.progress = brightnessPercent
                    }
                    // The changed attributes must be set back on the window for the brightness to
                    // take effect.
                    activity.window.attributes = attributes
                }
            }
            // The base class returns false, so scroll events are not reported as consumed.
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * Returning true marks single taps as handled.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }
}
