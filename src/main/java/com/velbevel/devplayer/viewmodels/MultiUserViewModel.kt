/*
 * Lists, selects and deletes saved profiles through playerSettings. Loading and deleting run on
 * recentWatchStore.io and post the list read back afterwards, while selection runs on the caller's
 * thread.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.PlayerSettings
import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The saved profiles: lists them, makes one the current login, deletes one with its content.
 */
class MultiUserViewModel(
    val playerSettings: PlayerSettings,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val users = MutableLiveData<ArrayList<MultiUserDBModel>>()

    fun loadUsers() {
        viewModelScope.launch {
            users.value = withContext(recentWatchStore.io) { playerSettings.getProfiles() }
        }
    }

    fun selectUser(user: MultiUserDBModel) {
        // Only makes the profile current; users is not reposted.
        playerSettings.select(user)
    }

    fun deleteUser(user: MultiUserDBModel) {
        viewModelScope.launch {
            users.value = withContext(recentWatchStore.io) {
                playerSettings.deleteProfile(user)
                playerSettings.getProfiles()
            }
        }
    }
}
