/*
 * Handles one click in the play-with popup. It first builds the catch-up address from the stored
 * login and the listing's times, then routes by menu item id to an app intent or a cast load. The
 * popup closes only when the click was handled. Item ids from PopupMenuUtils.FIRST_PLAYER_ID
 * upward index into players, so the popup must number the user's players in the same order as this
 * list. The castSession ref is read at click time, so a session that connected after the popup
 * opened is still used.
 */
package app.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.common.images.WebImage
import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.neplustv.R
import data.LoginPrefs
import x3.AppPreferences
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Plays a catch-up programme chosen in the "play with" popup: in VLC, in MX Player, on the
 * connected cast device (in the cast format setting's format, with the channel's image), or in one
 * of the user's external players. The programme's address is the panel's timeshift address of the
 * stored login.
 */
class PlayerMenuClickListener(
    val players: List<ExternalPlayerModelClass>,
    val context: Context,
    val model: EpgListing,
    val streamId: String,
    val popup: PopupMenu,
    val castSession: Ref.ObjectRef<*>
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // With no address, the click is reported as unhandled and the popup stays open.
        val url = archiveUrl() ?: return false
        when (item.itemId) {
            R.id.action_vlc -> openIn(url, VLC_PACKAGE)
            R.id.action_mx_player -> openIn(url, MX_PLAYER_PACKAGE)
            R.id.action_cast -> castTo(url, castSession.element as? Session)
            else -> {
                // An id of FIRST_PLAYER_ID + 2 selects players[2], the third player; an id outside
                // the list returns false.
                val player = players.getOrNull(item.itemId - PopupMenuUtils.FIRST_PLAYER_ID) ?: return false
                openIn(url, player.packageName)
            }
        }
        popup.dismiss()
        return true
    }

    fun openIn(url: String, packageName: String) {
        // setPackage sends the intent only to that app, and FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start it.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(url), "video/*")
            .setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // The player is not installed: its store page is opened instead.
            e.printStackTrace()
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    fun castTo(url: String, session: Session?) {
        // Nothing is sent unless the session is a CastSession with a media client.
        val client = (session as? CastSession)?.remoteMediaClient ?: return
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        // Titles arrive Base64-encoded, as the list shows them decoded.
        val title = try {
            String(android.util.Base64.decode(model.title ?: "", android.util.Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
        metadata.putString(MediaMetadata.KEY_TITLE, title)
        // The programme's channel image, as the catch-up screen shows the channel.
        (context as? CatchUpActivity)?.selectedChannel?.streamIcon?.takeIf { it.isNotEmpty() }
            ?.let { metadata.addImage(WebImage(Uri.parse(it))) }
        // The cast format setting (cast_live_format; unset or Default: .ts) gives the address's extension and type.
        val format = AppPreferences.preferences?.getString("cast_live_format", "").orEmpty().ifEmpty { ".ts" }
        // For example, .m3u8 gives application/x-mpegURL, while .ts or any unlisted value gives
        // video/mp2t.
        val type = when (format) {
            ".m3u8" -> "application/x-mpegURL"
            ".mpd" -> "application/dash+xml"
            else -> "video/mp2t"
        }
        val mediaInfo = MediaInfo.Builder(url.removeSuffix(".ts") + format)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(type)
            .setMetadata(metadata)
            .build()
        // Loaded from the start, with a callback that says when the receiver plays it.
        app.data.ParamRunnable(client, mediaInfo, context, 2).run()
    }

    /**
     * server/timeshift/user/password/minutes/start/streamId.ts, the start as yyyy-MM-dd:HH-mm;
     * null when the listing's times can't be read.
     */
    fun archiveUrl(): String? {
        // Without loaded login preferences there is no address; a missing url, username or
        // password reads as empty text.
        val prefs = LoginPrefs.preferences ?: return null
        val server = prefs.getString("url", "") ?: ""
        val username = prefs.getString("username", "") ?: ""
        val password = prefs.getString("password", "") ?: ""
        return try {
            val epgFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val start = epgFormat.parse(model.start ?: "") ?: return null
            val end = epgFormat.parse(model.end ?: "") ?: return null
            // Counts whole minutes, truncated: a listing from 20:00:00 to 21:30:30 gives 90.
            val minutes = (end.time - start.time) / 60000
            // Both formatters use the device's time zone, so the start text shows the same clock
            // time as the listing; for example, 20:00 becomes the :20-00 part.
            val startText = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(start)
            "$server/timeshift/$username/$password/$minutes/$startText/$streamId.ts"
        } catch (e: Exception) {
            // An unreadable start or end, including a null one read as empty text, makes parse
            // throw and ends up here.
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val VLC_PACKAGE = "org.videolan.vlc"
        const val MX_PLAYER_PACKAGE = "com.mxtech.videoplayer.ad"
    }
}
