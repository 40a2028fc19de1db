/*
 * Fetches EPG listings for one stream and passes them to the player. It reads the login type and
 * server url from preferences, and for the m3u login type rewrites both the url and the stream id
 * through ActivationData. It then calls the player's EPG repository, posts the listings to
 * epgListingsData and stores them. An Error result only writes a log line, and any other Resource
 * result ends the call without posting anything.
 */
package com.velbevel.devplayer.viewmodels

import com.velbevel.devplayer.models.StreamDataModel
import c4.Resource
import utils.ActivationData
import x3.AppPreferences
import data.LoginPrefs
import y4.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class InternalEpgLoader(
    private val streamData: StreamDataModel,
    private val playerViewModel: PlayerViewModel
) {
    suspend fun load(scope: CoroutineScope) {

        var url: String?

        val loginType = AppPreferences.sharedPreferences?.getString("login_type", "xtream code api")
        // When no login type is saved, the default "xtream code api" is used, so the call takes
        // the non-m3u path.
        val isM3u = loginType == "xtream code m3u"

        if (isM3u) {
            val encodedUrl = LoginPrefs.preferences?.getString("url", "") ?: ""
            url = ActivationData.formatM3uUrl(encodedUrl)
        } else {
            url = LoginPrefs.preferences?.getString("url", "")
        }

        // A missing url does not abort the fetch; the repository is called with an empty string
        // instead.
        val safeUrl: String = url ?: ""

        // The same preference is read a second time here, so the url and the stream id both follow
        // the same login type.
        val apiPassword = AppPreferences.sharedPreferences
            ?.getString("login_type", "xtream code api")

        val authToken = if (apiPassword == "xtream code m3u") {
            ActivationData.formatM3uStreamId(streamData.streamId)
        } else {
            streamData.streamId
        }

        val epgWrapper = playerViewModel.epgRepository.fetchEpg(
            safeUrl,
            authToken,
            false,
        )

        if (epgWrapper is Resource.Success) {

            val response = epgWrapper.data
            val epgListings = response.getEpgListings()

            // The listings are posted before they are stored, so observers of epgListingsData do
            // not wait for the insert below.
            playerViewModel.epgListingsData.postValue(epgListings)

            val streamId = playerViewModel.streamId
            val epgViewModel = playerViewModel.epgViewModel

            // Store the fetched listings on the repository's dispatcher
            withContext(epgViewModel.dispatchers.io) {
                epgViewModel.insertEpgListings(false, epgListings, streamId)
            }
        }

        // Only Error is logged; a result that is neither Success nor Error ends the call silently.
        if (epgWrapper is Resource.Error) {
            AppLogger.log(scope, "Epg api Failed")
        }
    }
}
