/*
 * Checks a configured endpoint for a newer app version and downloads its package. checkUpdate must
 * run first: it stores the package url that downloadUpdate later reads, and posts the outcome to
 * updateStatus. Both run in viewModelScope with their network work on recentWatchStore.io.
 * downloadUpdate reports progress from that background work with postValue.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.PlayerSettings
import c4.Resource
import x3.AppPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import o4.EpgRepository
import java.io.File

/**
 * The app update, from the update endpoint the "update_url" setting holds (its JSON gives the
 * newest "version" and the "url" of the package). updateStatus is (a newer version exists, that
 * version or else the installed one), or null when the check failed; the download reports its
 * percent and then the file.
 */
class AppUpdateViewModel(
    val epgRepository: EpgRepository,
    val playerSettings: PlayerSettings,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val updateStatus = MutableLiveData<Pair<Boolean, String>?>()
    val downloadProgress = MutableLiveData<Int>()
    val downloadedFile = MutableLiveData<File?>()
    private var apkUrl: String? = null

    fun checkUpdate(installedVersion: String) {
        viewModelScope.launch {
            // An empty or malformed update_url gives a null address, so no request is made and the
            // status becomes null.
            val url = (AppPreferences.preferences?.getString("update_url", "") ?: "").toHttpUrlOrNull()
            val answer = if (url == null) null else withContext(recentWatchStore.io) { playerSettings.apiClient.getJson(url) }
            // Only a successful answer whose body is a JSON object counts; anything else reads as
            // a failed check.
            val json = (answer as? Resource.Success)?.data?.takeIf { it.isJsonObject }?.asJsonObject
            val version = json?.get("version")?.asString
            if (json == null || version == null) {
                updateStatus.value = null
                return@launch
            }
            apkUrl = json.get("url")?.asString
            val newer = isNewer(version, installedVersion)
            // Installed 1.9 and server 1.10 give (true, "1.10"); the same version on both sides
            // gives (false, installed).
            updateStatus.value = Pair(newer, if (newer) version else installedVersion)
        }
    }

    /** Downloads the apk to the app's files folder. */
    fun downloadUpdate(context: Context) {
        val url = apkUrl?.toHttpUrlOrNull()
        // Without a usable package url, because no check has run or the "url" field was missing,
        // the result is a null file.
        if (url == null) {
            downloadedFile.value = null
            return
        }
        viewModelScope.launch {
            downloadedFile.value = withContext(recentWatchStore.io) {
                try {
                    // Written to the app's external files folder, or to internal storage when that
                    // is unavailable; an earlier update.apk is overwritten.
                    val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "update.apk")
                    playerSettings.apiClient.httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        if (!response.isSuccessful || body == null) return@withContext null
                        // contentLength is -1 when the server gives no length, and then no
                        // progress is posted.
                        val total = body.contentLength()
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    // Uses postValue because this runs off the main thread: 4 MB
                                    // done of 8 MB gives 50.
                                    if (total > 0) downloadProgress.postValue((done * 100 / total).toInt())
                                }
                            }
                        }
                    }
                    file
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    private fun isNewer(version: String, installed: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = installed.split('.').map { it.toIntOrNull() ?: 0 }
        // Missing parts count as 0, so 1.0 and 1 are equal and neither is newer; non-numeric parts
        // also count as 0.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }
}
