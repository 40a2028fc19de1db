/*
 * Turns a stream model into a player launch. playStream works out the type, the address and the
 * player. It then builds either an intent for the internal live or on-demand screen carrying the
 * whole playlist, or one for the external-player screen. Finally it records the recent watch and
 * starts the screen, asking first whether to resume when an on-demand stream has a saved position.
 * Resume positions live in their own preferences file keyed by stream id; saveResumePosition
 * writes them, and getStartPosition reads them only while the resume setting is on. streamUrl
 * builds every address from the login preferences or the playlist's own address.
 */
package utils

import android.content.Context
import android.content.Intent
import app.ui.AppComponent
import app.ui.BaseApplication
import app.ui.dialogs.DialogHelper
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity
import com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity
import data.LoginPrefs
import x3.AppPreferences

/**
 * Starts a stream in the player the player settings chose for its type ("Native Player":
 * ExoPlayer, "Default Player": the IJK engine, anything else: that external app), and keeps the
 * position where movies and episodes were left (they start there with the "resume" setting on).
 */
class PlayerUtils {

    /** The saved position of [streamId] in ms, 0 when there is none. */
    fun getResumePosition(context: Context, streamId: String): Long {
        // A missing id yields 0, which every caller treats as no saved position.
        return positions(context).getLong(streamId, 0L)
    }

    /** Where [streamId] starts: where it was left when the "resume" setting is on, else 0. */
    fun getStartPosition(context: Context, streamId: String): Long =
        if (AppPreferences.preferences?.getBoolean("resumeEnable", false) == true) getResumePosition(context, streamId) else 0L

    /**
     * Saves where [streamId] was left; a stream watched to its last 5 seconds starts from the
     * beginning next time.
     */
    fun saveResumePosition(context: Context, streamId: String, name: String, type: String, position: Long, duration: Long) {
        // Empty ids, unknown or zero durations and negative positions leave any stored value
        // untouched.
        if (streamId.isEmpty() || duration <= 0L || position < 0L) return
        val editor = positions(context).edit()
        // Example: with duration 600000 ms the cut-off is 595000, so position 596000 removes the
        // entry and the next play starts at 0, while position 300000 is stored.
        if (position >= duration - 5000L) {
            editor.remove(streamId)
        } else {
            editor.putLong(streamId, position)
        }
        // apply writes to disk in the background, but reads made right after already see the new
        // value in memory.
        editor.apply()
    }

    /**
     * Kept apart from the settings file and keyed by stream id alone, so equal ids of different
     * types share one entry.
     */
    fun positions(context: Context) =
        context.getSharedPreferences("resume_positions", Context.MODE_PRIVATE)

    companion object {

        /**
         * Plays [model] as [streamType] ("live", "movie", "series"; the model's own type when null)
         * in [chosenPlayer] (a package, "Native Player" or "Default Player"), else the type's player.
         * [watched] (an episode's series) goes on top of the current user's recently watched of the type.
         */
        @JvmStatic
        @JvmOverloads
        fun playStream(
            context: Context, model: StreamDataModel, streamType: String? = null, categoryId: String? = null,
            chosenPlayer: String? = null, playlist: List<StreamDataModel>? = null, watched: StreamDataModel = model
        ) {
            // Falls back to the model's own type and then to live, so a model with no type plays
            // as a channel.
            val type = streamType ?: model.streamType ?: "live"
            // Only the external-player branch uses this address; the internal screens get an
            // address built for every playlist entry.
            val url = streamUrl(model, type)
            val name = model.name ?: ""
            // An explicit choice wins. Otherwise the type's preference is used, and Native Player
            // applies when the settings are null or the key is unset.
            val player = chosenPlayer ?: AppPreferences.preferences?.getString(playerKey(type), "Native Player") ?: "Native Player"
            // The internal players get the list the stream was played from (a season's episodes), to go on with.
            val list = playlist?.takeIf { streams -> streams.any { it.streamId == model.streamId } } ?: listOf(model)
            // Both internal names open the same screens and differ only in the engine extra. Any
            // other value is taken as an external app's package name.
            val intent = when (player) {
                "Native Player", "Default Player" -> {
                    // Every type except live, including series and catchup, opens the on-demand
                    // screen.
                    val screen = if (type == "live") StreamLiveExoIJKPlayerActivity::class.java else StreamExoIJKPlayerActivity::class.java
                    // The four lists run in parallel, one entry per playlist stream, with nulls
                    // sent as empty strings. index is the first entry carrying the model's id, and
                    // it is never -1, because the list chosen above always holds such an entry.
                    Intent(context, screen)
                        .putStringArrayListExtra("urls", list.mapTo(ArrayList()) { streamUrl(it, type) })
                        .putStringArrayListExtra("names", list.mapTo(ArrayList()) { it.name ?: "" })
                        .putStringArrayListExtra("ids", list.mapTo(ArrayList()) { it.streamId ?: "" })
                        .putStringArrayListExtra("epg_ids", list.mapTo(ArrayList()) { it.epgChannelId ?: "" })
                        .putExtra("index", list.indexOfFirst { it.streamId == model.streamId })
                        .putExtra("type", type)
                        .putExtra("category_id", categoryId ?: "")
                        .putExtra("engine", if (player == "Default Player") "ijk" else "exo")
                }
                else -> Intent(context, PlayExternalPlayerActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("name", name)
                    .putExtra("package_name", player)
            }
            // Starting an activity from a context that is not an activity needs a new task;
            // without this flag startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Deferred, so that the recent watch is recorded only when playback really starts,
            // whether directly or from the resume dialog's callback.
            val start = {
                val app = context.applicationContext as BaseApplication
                (app.generatedComponent() as AppComponent).fingerprintLock.get().addRecentWatch(watched, type)
                context.startActivity(intent)
            }
            // A movie or episode left part-way asks first: start over (1) forgets where it was left,
            // resume (2) starts there, cancel (3) plays nothing.
            val utils = PlayerUtils()
            // The dialog appears only on an activity, only for the on-demand screen, and only when
            // the resume setting is on and a position is saved. Live streams and external players
            // always start at once.
            if (context is android.app.Activity && intent.component?.className == StreamExoIJKPlayerActivity::class.java.name &&
                utils.getStartPosition(context, model.streamId ?: "") > 0L) {
                DialogHelper.showResumeDialog(context, name) { code ->
                    if (code == 1) utils.positions(context).edit().remove(model.streamId).apply()
                    if (code != 3) start()
                }
                // From here only the dialog's callback can start playback, so the screen opens at
                // most once.
                return
            }
            start()
        }

        /** The preference that holds the chosen player for [type]. */
        private fun playerKey(type: String): String = when (type) {
            "movie" -> "Movie_player_package_name"
            "series" -> "series_player_package_name"
            "catchup" -> "catchup_player_package_name"
            else -> "live_player_package_name"
        }

        /**
         * The stream's address: an M3U login plays the playlist's own address; an Xtream Codes
         * login builds it from the server, user name and password of the login, with the live
         * format setting ("live_format", .ts when unset) for channels and the container
         * extension for movies and episodes.
         */
        fun streamUrl(model: StreamDataModel, type: String): String {
            // The type defaults to the API login, so the model's own address is used as is only
            // for an explicit m3u login with a non-empty address.
            val loginType = AppPreferences.preferences?.getString("login_type", "xtream code api")
            val direct = model.url
            if (loginType == "xtream code m3u" && !direct.isNullOrEmpty()) return direct
            val login = LoginPrefs.preferences
            // Trimming the trailing slash keeps exactly one slash at the join. Example: user u,
            // password p, movie id 42 with extension mkv gives the server followed by
            // /movie/u/p/42.mkv.
            val server = (login?.getString("url", "") ?: "").trimEnd('/')
            val user = login?.getString("username", "") ?: ""
            val password = login?.getString("password", "") ?: ""
            val id = model.streamId ?: ""
            // A missing extension becomes mp4. Every other type, catchup included, builds a live
            // path with the live format appended, e.g. id 7 with the default format ends in
            // /live/u/p/7.ts.
            return when (type) {
                "movie" -> "$server/movie/$user/$password/$id.${model.containerExtension ?: "mp4"}"
                "series" -> "$server/series/$user/$password/$id.${model.containerExtension ?: "mp4"}"
                else -> "$server/live/$user/$password/$id" +
                    (AppPreferences.preferences?.getString("live_format", ".ts") ?: ".ts")
            }
        }
    }
}
