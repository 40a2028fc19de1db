/*
 * Writes a backup made by backUpUseCases to a new JSON file, or reads a backup from a content Uri
 * or a file path and passes it to restoreBackup. Both directions do their file work on
 * recentWatchStore.io inside viewModelScope, then post one result on the main thread. The two
 * restore overloads differ only in the reader lambda they give restoreFrom.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o4.BackUpUseCases
import java.io.File

/**
 * Writes the backup file to the app's files folder (backupResult: its path, or null on failure)
 * and restores one from a picked document or a file path (restoreResult).
 */
class BackUpViewModel(
    val backUpUseCases: BackUpUseCases,
    val recentWatchStore: RecentWatchStore,
    val contentResolver: ContentResolver
) : ViewModel() {
    val backupResult = MutableLiveData<String?>()
    val restoreResult = MutableLiveData<Boolean>()

    fun backup() {
        viewModelScope.launch {
            backupResult.value = withContext(recentWatchStore.io) {
                try {
                    // getExternalFilesDir(null) returns null when shared storage is unavailable,
                    // so the internal filesDir is used instead.
                    val folder = recentWatchStore.context.getExternalFilesDir(null) ?: recentWatchStore.context.filesDir
                    // Each file is named after the current millisecond, so earlier backups are not
                    // overwritten.
                    val file = File(folder, "backup_${System.currentTimeMillis()}.json")
                    file.writeText(backUpUseCases.createBackup().toString())
                    file.absolutePath
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun restore(uri: Uri) {
        // A provider that returns no stream makes the reader return null. use closes the reader
        // after readText.
        restoreFrom { contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() } }
    }

    fun restore(path: String?) {
        restoreFrom { path?.let { File(it).readText() } }
    }

    private fun restoreFrom(read: () -> String?) {
        viewModelScope.launch {
            restoreResult.value = withContext(recentWatchStore.io) {
                try {
                    // Only a JSON object reaches restoreBackup. Any other JSON shape, or any
                    // exception while reading, parsing or restoring, posts false.
                    val json = JsonParser.parseString(read() ?: "")
                    json is JsonObject && backUpUseCases.restoreBackup(json)
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
}
