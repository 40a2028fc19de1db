/*
 * Adapts one object to many unrelated callback interfaces (input content, media extractors, player
 * events, decoders, HTML node visits, storage), using the constructor's target as the receiver and
 * kind to pick the behaviour when one interface covers several cases. Each callback casts target,
 * and sometimes its argument, to the type it needs and forwards the call, so a wrong target or
 * kind fails with a ClassCastException on first use. Activity results go to companion overloads
 * that refresh the screen owned by the target. The two constructor values are the only state and
 * never change.
 */
package app.dispatch

import android.app.Activity
import android.content.ClipData
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.MultiUserActivity
import app.streams.CategoryFragment
import app.streams.GridFragment as OnlyCategoryFragment
import app.streams.StreamCategoryFragment as StreamFragment
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import com.velbevel.ndplayer.activities.MainActivity
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer
import com.google.android.exoplayer2.ext.av1.Gav1Decoder
import com.google.android.exoplayer2.ext.vp9.VpxDecoder
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import org.jsoup.helper.Consumer
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import storage.StoreOperation
import com.google.android.exoplayer2.text.SubtitleDecoderFactory
import com.google.android.exoplayer2.text.SubtitleExtractor
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import tv.danmaku.ijk.media.player.IMediaPlayer
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Consumer as ValueConsumer
import com.google.android.exoplayer2.video.VideoSize

/** Dispatches compiled lambdas through a single receiver. */
class CallbackDispatcher(val kind: Int, val target: Any) :
    ContentCallback,
    ActivityResultCallback<Any?>,
    IMediaPlayer.OnInfoListener,
    SynchronizationGuard.CriticalSection<Any?>,
    // datatransport's SQLiteEventStore.Producer: package-private in the library, so produce is a plain member
    ListenerSet.Event<Any?>,
    ValueConsumer<Any?>,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    // BinarySearchSeeker.SeekTimestampConverter: protected in ExoPlayer, so timeUsToTargetTime is a plain member
    ExtractorsFactory,
    NodeVisitor
{

    // Passes content committed by an input method to the target View and returns true only when
    // the view consumes all of it, since ViewCompat.performReceiveContent returns the unconsumed
    // remainder, or null when nothing is left.
    override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, extras: Bundle?): Boolean
    {
        val v = target as View
        var extras: Bundle? = extras
        // From API 25, a commit flagged with the read-URI grant needs the permission requested
        // first; if that throws, the commit is logged and rejected with false before anything
        // reaches the view.
        if (Build.VERSION.SDK_INT >= 25 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // The extras are copied into a new Bundle, or created when null, so the caller's
            // bundle is left unchanged when the unwrapped platform content info is added.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                contentInfo.unwrap() as InputContentInfo?
            )
        }
        // The content URI becomes the only clip item, labelled with the description the input
        // method supplied.
        val clip = ClipData(
            contentInfo.description,
            ClipData.Item(contentInfo.contentUri)
        )
        // The API 31 builder wraps the platform content info; older versions use the compat one
        val builder: ContentInfoCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        }
        builder.setLinkUri(contentInfo.linkUri)
        builder.setExtras(extras)
        return ViewCompat.performReceiveContent(v, builder.build()) == null
    }

    // Returns one extractor for the Format in target: a SubtitleExtractor when the default
    // subtitle decoder factory supports the format, otherwise an UnknownSubtitlesExtractor.
    override fun createExtractors(): Array<Extractor>
    {
        val format = target as Format
        val factory = SubtitleDecoderFactory.DEFAULT
        return arrayOf<Extractor>(
            if (factory.supportsFormat(format)) SubtitleExtractor(factory.createDecoder(format), format)
            else UnknownSubtitlesExtractor(format)
        )
    }

    // The URI and response headers are ignored, so every source gets the same extractor choice.
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        createExtractors()

    // Delivers one event to the listener passed as result: kind 9 sends media metadata, kind 10
    // sends each Metadata in the target list as its own onMetadata call (an empty list sends
    // nothing), and any other kind sends a video size.
    override fun invoke(result: Any)
    {
        when (kind) {
            9 -> (result as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
            10 -> (target as List<*>).forEach { (result as Player.Listener).onMetadata(it as com.google.android.exoplayer2.metadata.Metadata) }
            else -> (result as Player.Listener).onVideoSizeChanged(target as VideoSize)
        }
    }

    // Reports the Exception held in target to the event dispatcher it is given.
    override fun accept(t: Any)
    {
        (t as DrmSessionEventListener.EventDispatcher).drmSessionManagerError(target as Exception)
    }

    // Routes by kind: 1 goes to the DashboardActivity handler, 2 to the MultiUserActivity one, and
    // any other value to the MainActivity one.
    override fun onActivityResult(`object`: Any?)
    {
        when (kind) {
            1 -> onActivityResult(target as DashboardActivity, `object` as ActivityResult?)
            2 -> onActivityResult(target as MultiUserActivity, `object` as ActivityResult?)
            else -> onActivityResult(target as MainActivity, `object` as ActivityResult?)
        }
    }

    // Returns an output buffer to its decoder: kind 13 targets the AV1 decoder and any other kind
    // the VP9 one. A buffer that is not a VideoDecoderOutputBuffer fails the cast.
    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer)
    {
        when (kind) {
            13 -> (target as Gav1Decoder).releaseOutputBuffer(buffer as VideoDecoderOutputBuffer)
            else -> (target as VpxDecoder).releaseOutputBuffer(buffer as VideoDecoderOutputBuffer)
        }
    }

    // Runs the StoreOperation in target within the critical section and returns its result
    // unchanged.
    override fun execute(): Any? = (target as StoreOperation).perform()

    // The helper's own info listener, if set, hears every code first, and its return value is
    // ignored. This method always returns true, and codes not listed below only reach that
    // listener.
    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean
    {
        val helper = target as IJKPlayerHelper
        helper.onInfoListener?.onInfo(mp, what, extra)
        val tag = helper.tag
        // Rendering start (3 for video, 10002 for audio) sets state 2, open-input sets 1,
        // buffering start sets 10 and buffering end sets 6; the remaining listed codes are only
        // logged.
        when (what) {
            3 -> {
                helper.updatePlayerState(2)
                Log.d(tag, "MEDIA_INFO_VIDEO_RENDERING_START:")
            }
            10005 -> {
                helper.updatePlayerState(1)
                Log.d(tag, "MEDIA_INFO_OPEN_INPUT:")
            }
            901 -> Log.d(tag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
            902 -> Log.d(tag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
            10001 -> {
                // For a rotation change, extra carries the new rotation, which is stored on the
                // helper before the render view, if any, is updated.
                helper.videoRotation = extra
                Log.d(tag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")
                helper.renderView?.setVideoRotation(extra)
            }
            10002 -> {
                helper.updatePlayerState(2)
                Log.d(tag, "MEDIA_INFO_AUDIO_RENDERING_START:")
            }
            700 -> Log.d(tag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
            701 -> {
                helper.updatePlayerState(10)
                Log.d(tag, "MEDIA_INFO_BUFFERING_START:")
            }
            702 -> {
                helper.updatePlayerState(6)
                Log.d(tag, "MEDIA_INFO_BUFFERING_END:")
            }
            703 -> Log.d(tag, "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
            800 -> Log.d(tag, "MEDIA_INFO_BAD_INTERLEAVING:")
            801 -> Log.d(tag, "MEDIA_INFO_NOT_SEEKABLE:")
            802 -> Log.d(tag, "MEDIA_INFO_METADATA_UPDATE:")
        }
        return true
    }

    // Converts a time in microseconds to a FLAC sample number using the stream metadata in target.
    fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)

    // Kind 17 appends the text of each TextNode visited to the target StringBuilder and ignores
    // other node types; any other kind passes every node to a jsoup Consumer.
    override fun head(node: Node, depth: Int)
    {
        when (kind) {
            17 -> if (node is org.jsoup.nodes.TextNode) (target as StringBuilder).append(node.text())
            else -> (target as Consumer<Node>).accept(node)
        }
    }

    // Opens a transaction on the target database and returns null; the transaction is still open
    // when this returns.
    fun produce(): Any?
    {
        (target as SQLiteDatabase).beginTransaction()
        return null
    }

    companion object
    {
        // Only RESULT_OK refreshes the dashboard's current fragment, in a way that depends on its
        // type; other fragment types and result codes change nothing. The result must not be null.
        private fun onActivityResult(target: DashboardActivity, result: ActivityResult?)
        {
            if (result!!.resultCode == Activity.RESULT_OK)
            {
                val currentFragment = target.currentFragment
                // Refresh the currently shown fragment
                when (currentFragment)
                {
                    is StreamFragment ->
                    {
                        // The flag is set before loadCategories runs, so the load already sees it.
                        currentFragment.needsRefresh = true
                        currentFragment.loadCategories()
                    }

                    is CategoryFragment ->
                    {
                        currentFragment.refreshContent()
                    }

                    is OnlyCategoryFragment ->
                    {
                        currentFragment.reload()
                    }
                }
            }
        }

        // Refreshes the main screen whatever the result, including a null or cancelled one.
        private fun onActivityResult(target: MainActivity, result: ActivityResult?)
        {
            target.refreshContent()
        }

        // Reloads the user list only for RESULT_OK; the result must not be null.
        private fun onActivityResult(target: MultiUserActivity, result: ActivityResult?)
        {
            if (result!!.resultCode == Activity.RESULT_OK)
            {
                target.reloadUsers()
            }
        }
    }
}
