/*
 * Adds now-playing views to the stream row and fills them off the main thread. ProgramLoader
 * passes the row's views to loadNowPlaying, which tags the row with the stream id, reads the login
 * from preferences and queues the lookup on a shared two-thread pool. fetchNowPlaying or the
 * external guide turns the answer into a title and a percent through nowPlaying, and the result is
 * posted back to the main thread. The row tag is the shared state that ties an answer to the
 * channel it was asked for.
 */
package holders

import a5.PopUpHelper
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.AppComponent
import app.ui.BaseApplication
import app.ui.adapters.StreamAdapter
import callbacks.RemoveStreamCallback
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R
import data.LoginPrefs
import okhttp3.Request
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import utils.ActivationData
import x3.AppPreferences

/**
 * A live row that also shows the channel number and the programme now playing, with its progress.
 */
class EpgStreamViewHolder(
    context: Context,
    view: View,
    callback: StreamAdapter.StreamCallback?,
    removeCallback: RemoveStreamCallback,
    popUpHelper: PopUpHelper,
    categoryId: String?,
    type: String
) : StreamViewHolder(context, view, callback, removeCallback, popUpHelper, categoryId, type) {

    val numberView: TextView? = view.findViewById(R.id.tvNumber)
    val programTitleView: TextView? = view.findViewById(R.id.tvProgram)
    val progressView: ProgressBar? = view.findViewById(R.id.progressProgram)
    val programContainer: View? = view.findViewById(R.id.llProgram)
    /**
     * ProgramLoader is an inner class, so it reads this holder's own title and progress views.
     */
    val epgHelper = EpgHelper()

    inner class EpgHelper {
        val programLoader = ProgramLoader()
    }

    /**
     * Shows the programme now playing of the row's channel in its title and progress views.
     */
    inner class ProgramLoader {
        fun loadPrograms(item: StreamDataModel, container: View?) {
            // A null container falls back to the whole row, whose tag then guards against stale
            // answers.
            loadNowPlaying(item, container ?: itemView, programTitleView, progressView)
        }
    }

    companion object {
        /**
         * The pool is shared by every holder, so at most two lookups run at once and the rest wait
         * in its queue.
         */
        private val executor = Executors.newFixedThreadPool(2)
        private val mainHandler = Handler(Looper.getMainLooper())
        private val client = AppComponent.createHttpClient()

        /**
         * Asks the panel of the stored login (a playlist login: its server) for the channel's short
         * EPG (one entry) and shows the programme now playing; with the external guide chosen
         * ("external_epg") it comes from the stored guide, by the channel's EPG id. The views keep
         * their text when there is none, and an answer that arrives after the row was rebound to
         * another channel (the tag changed) is dropped.
         */
        fun loadNowPlaying(item: StreamDataModel, row: View, titleView: TextView?, progress: ProgressBar?) {
            val streamId = item.streamId ?: return
            // The tag is set before the task is queued, so an earlier request for this view fails
            // the tag check when it returns.
            row.tag = streamId
            val stored = LoginPrefs.preferences?.getString("url", "") ?: ""
            val m3u = AppPreferences.preferences?.getString("login_type", "xtream code api") == "xtream code m3u"
            // With the M3U login type the stored value is a playlist address, so it is turned into
            // a server address first. Other login types use the stored value as it is.
            val url = if (m3u) ActivationData.formatM3uUrl(stored) else stored
            val username = LoginPrefs.preferences?.getString("username", "") ?: ""
            val password = LoginPrefs.preferences?.getString("password", "") ?: ""
            val guide = if (AppPreferences.preferences?.getBoolean("external_epg", false) == true)
                ((row.context.applicationContext as BaseApplication).generatedComponent() as AppComponent).fingerprintLock.get()
            else null
            // With neither a server nor an external guide there is nothing to ask, so the views
            // keep their text.
            if (url.isEmpty() && guide == null) return
            executor.execute {
                val program = try {
                    // A channel without an EPG id is looked up under an empty id, and only the
                    // first upcoming entry is used.
                    if (guide != null) guide.getUpcomingEpg(item.epgChannelId ?: "").firstOrNull()
                        ?.let { nowPlaying(it.title, it.start, it.end) }
                    else fetchNowPlaying(url, username, password, streamId)
                } catch (e: Exception) {
                    // Network, JSON and date failures all end as null, which leaves the views
                    // untouched.
                    e.printStackTrace()
                    null
                }
                if (program != null) mainHandler.post {
                    // The check runs on the main thread, after the view may have been rebound to
                    // another stream.
                    if (row.tag == streamId) {
                        titleView?.text = program.first
                        progress?.progress = program.second
                    }
                }
            }
        }

        /**
         * The title and the percent played of the first listing of get_short_epg, or null.
         */
        fun fetchNowPlaying(url: String, username: String, password: String, streamId: String): Pair<String, Int>? {
            val request = Request.Builder()
                .url("${url.trimEnd('/')}/player_api.php?username=$username&password=$password&action=get_short_epg&stream_id=$streamId&limit=1")
                .build()
            // use closes the response. A missing body gives null, and a body that is not JSON
            // makes JSONObject throw.
            val body = client.newCall(request).execute().use { it.body?.string() } ?: return null
            val listings = JSONObject(body).optJSONArray("epg_listings") ?: return null
            if (listings.length() == 0) return null
            val listing = listings.getJSONObject(0)
            return nowPlaying(listing.optString("title"), listing.optString("start"), listing.optString("end"))
        }

        /** The title (Base64) and the percent played of a programme from [startTime] to [endTime]. */
        private fun nowPlaying(encodedTitle: String?, startTime: String?, endTime: String?): Pair<String, Int> {
            // Titles arrive Base64-encoded and are read as UTF-8.
            val title = String(Base64.decode(encodedTitle ?: "", Base64.DEFAULT), StandardCharsets.UTF_8)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // Times are parsed in the panel's yyyy-MM-dd HH:mm:ss form, in the device's default
            // time zone. A string that does not parse makes SimpleDateFormat throw ParseException.
            val start = format.parse(startTime ?: "")?.time ?: return Pair(title, 0)
            val end = format.parse(endTime ?: "")?.time ?: return Pair(title, 0)
            // For example, start 20:00, end 21:00 and now 20:15 give 15 min × 100 / 60 min = 25. A
            // zero or negative span gives 0.
            val percent = if (end > start) ((System.currentTimeMillis() - start) * 100 / (end - start)).toInt() else 0
            // Before the start the percent is negative and after the end it is above 100, so it is
            // clamped to 0..100.
            return Pair(title, percent.coerceIn(0, 100))
        }
    }
}
