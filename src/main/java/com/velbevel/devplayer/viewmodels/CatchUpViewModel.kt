/*
 * Loads catch-up data from the panel through epgRepository and posts each result to its LiveData,
 * always as a new list. A failed fetch posts an empty list. Categories are the live categories
 * whose ids appear in the archive's category ids; channels are one category's archive; listings
 * are one stream's guide.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c4.Resource
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.launch
import o4.EpgRepository

/**
 * Catch-up from the panel: the live categories that have channels with an archive, those
 * channels, and the archived programmes of a channel.
 */
class CatchUpViewModel(
    val epgRepository: EpgRepository,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val categories = MutableLiveData<ArrayList<CategoryModel>>()
    val channels = MutableLiveData<ArrayList<StreamDataModel>>()
    val listings = MutableLiveData<ArrayList<EpgListing>>()

    fun loadCategories() {
        viewModelScope.launch {
            val result = epgRepository.fetchCategories("live")
            val archived = epgRepository.fetchArchiveCategoryIds()
            // Both fetches must succeed. For example, live categories 1, 2, 5 and archive ids 2,
            // 5, 9 post categories 2 and 5, in the live list's order.
            categories.value = if (result is Resource.Success && archived is Resource.Success) {
                result.data.filterTo(ArrayList()) { it.categoryId in archived.data }
            } else ArrayList()
        }
    }

    fun loadChannels(categoryId: String) {
        viewModelScope.launch {
            val result = epgRepository.fetchArchiveChannels(categoryId)
            channels.value = if (result is Resource.Success) ArrayList(result.data) else ArrayList()
        }
    }

    /** The channel's programmes that the archive still holds. */
    fun loadListings(streamId: String) {
        viewModelScope.launch {
            // The guide is read from the stored login's server.
            val result = epgRepository.fetchEpg(epgRepository.prefsRepository.server, streamId, true)
            listings.value = if (result is Resource.Success) ArrayList(result.data.getEpgListings()) else ArrayList()
        }
    }
}
