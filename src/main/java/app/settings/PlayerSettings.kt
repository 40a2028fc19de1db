/*
 * Each panel call becomes a Resource: Success with the data, or Error with a message. Profiles
 * live as a JSON array under "profiles" in prefsStore, and every change reads the whole list,
 * edits it and writes it back. select copies one profile into the current-login keys of
 * prefsStore, and into userId and login_type in AppPreferences.
 */
package app.settings

import a5.PrefsRepository
import app.data.ParentalSettings
import app.data.PrefsStore
import app.data.RecentWatchDatabase
import app.mapper.ResponseMapper
import app.parser.ResponseParser
import c4.ApiClient
import c4.Resource
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velbevel.devplayer.models.MultiUserDBModel
import f4.EpgApi
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import utils.ActivationData
import x3.AppPreferences

/**
 * The logins: signs in to a panel, keeps the saved profiles (name, username, password, server)
 * and makes one of them the current login.
 */
class PlayerSettings(
    val apiClient: ApiClient,
    val prefsStore: PrefsStore,
    val parentalSettings: ParentalSettings,
    val recentWatchDatabase: RecentWatchDatabase,
    val prefsRepository: PrefsRepository,
    val responseMapper: ResponseMapper,
    val responseParser: ResponseParser
) {
    private val epgApi = EpgApi()

    /** Asks the panel for the account; Success carries its user_info. */
    fun login(server: String, username: String, password: String): Resource<JsonObject> {
        // A server that playerApi cannot turn into a request URL fails before any network call.
        val url = epgApi.playerApi(server, username, password)
            ?: return Resource.Error("Invalid server address")
        // Transport errors pass through unchanged. An answer without accepted credentials becomes
        // the username-or-password error.
        return when (val answer = apiClient.getJson(url)) {
            is Resource.Success -> responseParser.userInfo(answer.data)?.let { Resource.Success(it) }
                ?: Resource.Error("Invalid username or password")
            is Resource.Error -> answer
        }
    }

    /** Reads an M3U playlist; Success when the address answers with one (#EXTM3U). */
    fun readPlaylist(url: String): Resource<JsonObject> {
        val address = EpgApi.normalize(url).toHttpUrlOrNull() ?: return Resource.Error("Invalid playlist address")
        // After normalizing, an address OkHttp cannot parse is rejected without a request. Only
        // the start of the body is checked, after leading whitespace, and Success carries an empty
        // object because the playlist is not kept.
        return when (val answer = apiClient.getText(address)) {
            is Resource.Success -> if (answer.data.trimStart().startsWith("#EXTM3U")) Resource.Success(JsonObject())
            else Resource.Error("Not a playlist")
            is Resource.Error -> answer
        }
    }

    /**
     * The current login's account details, by field name. A playlist login (get.php) asks its
     * panel (the playlist address's scheme, host and port) with the playlist's username and password.
     */
    fun accountInfo(): Resource<Map<String, String>> {
        val server = prefsRepository.server
        val playlist = if (EpgApi.isPlaylist(server)) server.toHttpUrlOrNull() else null
        return when (val answer = login(
            if (playlist != null) ActivationData.formatM3uUrl(server) else server,
            playlist?.queryParameter("username") ?: prefsRepository.username,
            playlist?.queryParameter("password") ?: prefsRepository.password
        )) {
            is Resource.Success -> Resource.Success(responseMapper.userInfo(answer.data))
            is Resource.Error -> answer
        }
    }

    fun getProfiles(): ArrayList<MultiUserDBModel> {
        // A missing key reads as "[]", and Gson's null for an empty string becomes an empty array.
        val json = prefsStore.preferences.getString("profiles", "[]") ?: "[]"
        val array = RecentWatchDatabase.GSON.fromJson(json, JsonArray::class.java) ?: JsonArray()
        // Each call returns a new list, so changes to it persist only through storeProfiles.
        return array.mapTo(ArrayList()) { RecentWatchDatabase.GSON.fromJson(it, MultiUserDBModel::class.java) }
    }

    /** Stores the profile under its name, replacing the one stored as [originalName]. */
    fun saveProfile(originalName: String?, profile: MultiUserDBModel) {
        val profiles = getProfiles()
        // With no originalName, the profile's own name is the match. Saving a name that already
        // exists therefore replaces that entry instead of adding a second one, and a replaced
        // entry keeps its place in the list.
        val index = profiles.indexOfFirst { it.name == (originalName ?: profile.name) }
        if (index >= 0) profiles[index] = profile else profiles.add(profile)
        storeProfiles(profiles)
        // A renamed profile's content (kept under its name) follows it
        if (originalName != null && originalName != profile.name) recentWatchDatabase.renameUser(originalName, profile.name ?: "")
        // Selects the profile again when the edited one is the current login. With originalName
        // null and no current login stored, the new profile becomes the current one.
        if (prefsStore.preferences.getString("name", null) == originalName) select(profile)
    }

    fun deleteProfile(profile: MultiUserDBModel) {
        // Removes every entry with this name, then that user's stored content.
        storeProfiles(getProfiles().filter { it.name != profile.name })
        recentWatchDatabase.clearUser(profile.name ?: "")
    }

    /** Makes the profile the current login; its name is the userId its content is kept under. */
    fun select(profile: MultiUserDBModel) {
        prefsStore.preferences.edit()
            .putString("name", profile.name)
            .putString("username", profile.p1)
            .putString("password", profile.p2)
            .putString("url", EpgApi.normalize(profile.p3 ?: ""))
            .apply()
        // A playlist profile is imported from its playlist, any other from the panel
        val loginType = if (EpgApi.isPlaylist(profile.p3 ?: "")) "xtream code m3u" else "xtream code api"
        // If AppPreferences has no editor yet, the safe calls skip userId and login_type, while
        // prefsStore is still written.
        AppPreferences.editor?.putString("userId", profile.name)?.putString("login_type", loginType)?.apply()
    }

    private fun storeProfiles(profiles: List<MultiUserDBModel>) {
        // apply writes to disk in the background, but the next getProfiles in this process already
        // sees the new list.
        prefsStore.preferences.edit()
            .putString("profiles", RecentWatchDatabase.GSON.toJson(profiles))
            .apply()
    }
}
