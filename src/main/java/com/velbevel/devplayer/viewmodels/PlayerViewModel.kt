/*
 * Holds the player screens' guide state and has no logic of its own: the dependencies used to load
 * and store listings, the LiveData that carries them and the id of the playing stream.
 */
package com.velbevel.devplayer.viewmodels

import a5.ParentalFilter
import a5.RecentWatchStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velbevel.devplayer.models.EpgListing
import o4.EpgRepository
import o4.MediaUseCases

/**
 * The player screens' programme guide: InternalEpgLoader fetches the playing stream's listings
 * through [epgRepository], posts them to [epgListingsData] and stores them through [epgViewModel].
 */
class PlayerViewModel(
    val epgViewModel: MediaUseCases,
    val epgRepository: EpgRepository,
    val parentalFilter: ParentalFilter,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val epgListingsData = MutableLiveData<List<EpgListing>>()
    /**
     * A plain field, not LiveData, so changing it notifies no observer.
     */
    var streamId: String? = null
}
