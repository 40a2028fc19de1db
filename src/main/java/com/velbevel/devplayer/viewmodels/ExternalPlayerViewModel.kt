/*
 * Keeps the external-player list in step with the store. Every load, add and remove runs on
 * recentWatchStore.io and then posts the whole list read back with getPlayers, so observers see
 * the stored state rather than a locally edited copy.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o4.ExternalPlayerUseCases

/**
 * The external players the user added; players is posted after each load or change.
 */
class ExternalPlayerViewModel(
    val useCases: ExternalPlayerUseCases,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val players = MutableLiveData<ArrayList<ExternalPlayerModelClass>>()

    fun loadPlayers() {
        viewModelScope.launch {
            players.value = withContext(recentWatchStore.io) { useCases.getPlayers() }
        }
    }

    /**
     * Suspends in the caller's coroutine rather than viewModelScope, and sets players.value after
     * withContext, so it must be called from a main-thread scope.
     */
    suspend fun addPlayer(appName: String, packageName: String) {
        players.value = withContext(recentWatchStore.io) {
            useCases.addPlayer(appName, packageName)
            useCases.getPlayers()
        }
    }

    fun removePlayer(player: ExternalPlayerModelClass) {
        viewModelScope.launch {
            players.value = withContext(recentWatchStore.io) {
                useCases.removePlayer(player.packageName)
                useCases.getPlayers()
            }
        }
    }
}
