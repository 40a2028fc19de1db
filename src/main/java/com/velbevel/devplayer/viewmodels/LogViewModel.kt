/*
 * Drives the login form. startLogin tries servers in order on recentWatchStore.io until one
 * accepts. It then saves and selects a profile for that server and posts navigationEvent; if none
 * accepts, it posts the last refusal to loginError. A server that EpgApi recognises as a playlist
 * is read with readPlaylist instead of a username and password login. dnsList reads the server
 * list from preferences, and fetchLogs reads the signed-in account and derives its time left.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.PlayerSettings
import c4.Resource
import com.velbevel.devplayer.models.MultiUserDBModel
import f4.EpgApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import x3.AppPreferences

/**
 * The login form and the signed-in account. [model] holds the form (profile name, username,
 * password, server); startLogin tries the server the user gave, or else the built-in servers from
 * [currentIndex] on, and stores the first login the panel accepts.
 */
class LogViewModel(
    val playerSettings: PlayerSettings,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    @JvmField
    val model: MultiUserDBModel = MultiUserDBModel()

    /** The form field to mark: 1 username, 2 password, 3 server. */
    val validationError = MutableLiveData<Int?>()

    /** Why the last login failed: the panel refused it, or the server was not reached. */
    val loginError = MutableLiveData<Resource.Error>()
    val loading = MutableLiveData<Boolean>()

    /** Posted after a login: true when the profile list should open instead of the import. */
    val navigationEvent = MutableLiveData<Boolean>()

    /**
     * Index into the server list that startLogin walks. startLogin never resets it, so each call
     * starts from wherever the previous one stopped.
     */
    var currentIndex: Int = 0
    /**
     * Fallback servers, tried only when the form gives no server. Blank entries are dropped.
     */
    var decodedList: ArrayList<String> = ArrayList()

    /** The account's time left in milliseconds, from the panel's exp_date; negative once expired. */
    val logLiveData = MutableLiveData<Long>()
    val accountInfo = MutableLiveData<Map<String, String>>()

    fun startLogin(isTv: Boolean) {
        val username = (model.p1 ?: "").trim()
        val password = (model.p2 ?: "").trim()
        val given = (model.p3 ?: "").trim()
        // A server typed in the form is the only one tried, and only while currentIndex is still
        // 0.
        val servers = if (given.isNotEmpty()) listOf(given) else decodedList.filter { it.isNotBlank() }
        viewModelScope.launch {
            // Keeps the last Error seen, so the failure shown comes from the final server that
            // returned one.
            var refused = Resource.Error("")
            while (currentIndex < servers.size) {
                val server = servers[currentIndex]
                // A playlist address (the new-playlist form's M3U URL) is read as a playlist
                val playlist = EpgApi.isPlaylist(server)
                val result = withContext(recentWatchStore.io) {
                    if (playlist) playerSettings.readPlaylist(server) else playerSettings.login(server, username, password)
                }
                if (result is Resource.Success) {
                    val profile = MultiUserDBModel()
                    // A blank profile name falls back to the username.
                    profile.name = (model.name ?: "").trim().ifEmpty { username }
                    profile.p1 = username
                    profile.p2 = password
                    // The address the login used: "host:port" is stored as http://host:port
                    profile.p3 = EpgApi.normalize(server)
                    withContext(recentWatchStore.io) {
                        // The profile is saved under its name and selected before any navigation
                        // is posted.
                        playerSettings.saveProfile(profile.name, profile)
                        playerSettings.select(profile)
                    }
                    loading.value = false
                    // For example, with the new profile and one older profile, getProfiles has 2
                    // entries and true is posted.
                    navigationEvent.value = playerSettings.getProfiles().size > 1
                    return@launch
                }
                if (result is Resource.Error) refused = result
                currentIndex++
            }
            loading.value = false
            loginError.value = refused
        }
    }

    /** The servers the login's server dialog offers: the panel document's "dns", comma-separated. */
    fun dnsList(): ArrayList<String> =
        (AppPreferences.preferences?.getString("dns", "") ?: "").split(",")
            .map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }

    /** Reads the stored login's account from the panel; [force] is kept for the callers' refresh. */
    fun fetchLogs(force: Boolean) {
        viewModelScope.launch {
            val result = withContext(recentWatchStore.io) { playerSettings.accountInfo() }
            if (result is Resource.Success) {
                accountInfo.value = result.data
                val expiry = result.data["exp_date"]?.toLongOrNull()
                // exp_date is in seconds; an expiry 3600 s from now posts about 3,600,000. A
                // missing or non-numeric exp_date leaves logLiveData unchanged, and a failed read
                // posts nothing.
                if (expiry != null) logLiveData.value = expiry * 1000L - System.currentTimeMillis()
            }
        }
    }
}
