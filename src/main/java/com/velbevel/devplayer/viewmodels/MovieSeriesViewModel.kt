/*
 * Backs a movie or series detail screen. loadMovieInfo or loadSeriesInfo fetch details from the
 * panel and set the private type, which later favourite and offline calls read, so one of them
 * must run first. Cast lookup runs on recentWatchStore.io: it takes an id from the details or from
 * a TMDB search, then fetches the credits, with each request built by tmdb from preferences.
 * Favourites go through mediaUseCases.recentWatchDatabase, keyed by stream id and type. Offline
 * copies are found by file name in the recordings folder.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import x3.AppPreferences
import app.data.RecentWatchDatabase
import c4.Resource
import com.google.gson.JsonElement
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.tmdb.activities.PersonCastInfoActivity
import com.velbevel.devplayer.tmdb.models.TMDBCastModel
import com.velbevel.ndplayer.models.FileModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import o4.EpgRepository
import o4.MediaUseCases
import o4.MovieInfo
import java.io.File

/**
 * A movie's or series' detail screen: its details (and a series' seasons) from the panel, the
 * cast from TMDB (base address and key from the settings; the panel's tmdb id, else a search by
 * name), whether it is a favourite, and the offline copies in the recordings folder (a file named
 * after the stream or episode id).
 */
class MovieSeriesViewModel(
    val epgRepository: EpgRepository,
    val mediaUseCases: MediaUseCases,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val movieInfo = MutableLiveData<MovieInfo?>()
    val seriesInfo = MutableLiveData<MovieInfo?>()
    val seasons = MutableLiveData<Map<Int, List<EpisodeSeasonModel>>>()
    val cast = MutableLiveData<ArrayList<TMDBCastModel>>()
    val seriesCast = MutableLiveData<ArrayList<TMDBCastModel>>()
    val favoriteStatus = MutableLiveData<Boolean>()
    val offlineAvailable = MutableLiveData<Boolean>()
    /**
     * Used instead of offlineAvailable when type is series.
     */
    val episodeOffline = MutableLiveData<Boolean>()
    val offlineFile = MutableLiveData<FileModel?>()

    /** "movie" or "series": the list the favourite belongs to, set by the screen's first load. */
    private var type = "movie"

    fun loadMovieInfo(streamId: String) {
        type = "movie"
        viewModelScope.launch {
            // Any non-Success result posts null and skips the cast lookup.
            val info = (epgRepository.fetchMovieInfo(streamId) as? Resource.Success)?.data
            movieInfo.value = info
            if (info != null) cast.value = withContext(recentWatchStore.io) { fetchCast("movie", info) }
        }
    }

    fun loadSeriesInfo(seriesId: String) {
        type = "series"
        viewModelScope.launch {
            val result = (epgRepository.fetchSeriesInfo(seriesId) as? Resource.Success)?.data
            seriesInfo.value = result?.first
            // The pair's second part maps season numbers to episodes. A failed fetch posts null
            // info and an empty map.
            seasons.value = result?.second ?: emptyMap()
            // Series cast is looked up under TMDB's tv kind.
            if (result != null) seriesCast.value = withContext(recentWatchStore.io) { fetchCast("tv", result.first) }
        }
    }

    /**
     * Suspends in the caller's coroutine and sets LiveData afterwards, so it must be called from a
     * main-thread scope, after a load has set type.
     */
    suspend fun checkFavorite(streamId: String) {
        favoriteStatus.value = withContext(recentWatchStore.io) {
            mediaUseCases.recentWatchDatabase.isFavourite(streamId, type)
        }
    }

    fun addFavorite(model: StreamDataModel, categoryId: String) {
        viewModelScope.launch {
            withContext(recentWatchStore.io) {
                // Fills in a missing category id on the caller's own object before it is stored.
                if (model.categoryId == null) model.categoryId = categoryId
                mediaUseCases.recentWatchDatabase.addFavourite(model, type)
            }
            // Posted only after the database write returns.
            favoriteStatus.value = true
        }
    }

    fun removeFavorite(model: StreamDataModel) {
        viewModelScope.launch {
            withContext(recentWatchStore.io) { mediaUseCases.recentWatchDatabase.removeFavourite(model.streamId, type) }
            favoriteStatus.value = false
        }
    }

    fun checkOffline(streamId: String) {
        val available = findOffline(streamId) != null
        // A series episode's result goes to episodeOffline; anything else goes to
        // offlineAvailable.
        if (type == "series") episodeOffline.value = available else offlineAvailable.value = available
    }

    fun loadOfflineFile(streamId: String) {
        // Posts null when no matching file exists.
        offlineFile.value = findOffline(streamId)?.let { file ->
            FileModel().apply {
                name = file.name
                path = file.absolutePath
            }
        }
    }

    private fun findOffline(streamId: String): File? {
        // An empty id never matches a file.
        if (streamId.isEmpty()) return null
        val folder = File(recentWatchStore.context.getExternalFilesDir(null), RecordingActivity.RECORDINGS_FOLDER)
        // A missing folder gives null from listFiles and so no match. For example, 123.mp4 matches
        // stream id 123; among several matches, the first one listed wins.
        return folder.listFiles()?.firstOrNull { it.isFile && it.nameWithoutExtension == streamId }
    }

    /** The cast of a TMDB "movie" or "tv" entry; an empty list when TMDB cannot be reached. */
    private fun fetchCast(kind: String, info: MovieInfo): ArrayList<TMDBCastModel> {
        // Without a tmdb id in the details, the first search hit's id is used. If neither gives an
        // id, the cast is an empty list.
        val id = info.tmdbId ?: search(kind, info.name) ?: return ArrayList()
        val people = tmdb("/$kind/$id/credits", "")?.takeIf { it.isJsonObject }?.asJsonObject?.get("cast")
        val list = ArrayList<TMDBCastModel>()
        if (people != null && people.isJsonArray) {
            // Each cast entry is converted with Gson. A credits response without a cast array
            // gives an empty list.
            people.asJsonArray.forEach { list.add(RecentWatchDatabase.GSON.fromJson(it, TMDBCastModel::class.java)) }
        }
        return list
    }

    /**
     * Searches TMDB by name and returns the first result's id, or null when the name is empty or
     * nothing usable comes back.
     */
    private fun search(kind: String, name: String?): String? {
        if (name.isNullOrEmpty()) return null
        val results = tmdb("/search/$kind", name)?.takeIf { it.isJsonObject }?.asJsonObject?.get("results")
        val first = results?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.asJsonArray?.get(0)
        return first?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asString
    }

    /** GET {tmdb base}{path}?api_key=…[&query=…] with the settings' base address and key. */
    private fun tmdb(path: String, query: String): JsonElement? {
        val base = AppPreferences.preferences?.getString("tmdb_base_url", PersonCastInfoActivity.TMDB_BASE_URL)
            ?: PersonCastInfoActivity.TMDB_BASE_URL
        val key = AppPreferences.preferences?.getString("tmdb_api_key", "") ?: ""
        // For example, a base ending in /3/ and the path /movie/42/credits give
        // …/3/movie/42/credits?api_key=key. A base that is not a valid URL makes this return null.
        // The key parameter is added even when it is empty.
        val url = "${base.trimEnd('/')}$path".toHttpUrlOrNull()?.newBuilder()?.addQueryParameter("api_key", key)
            ?.apply { if (query.isNotEmpty()) addQueryParameter("query", query) }?.build() ?: return null
        // Any non-Success result becomes null, which the callers treat as no data.
        return (epgRepository.apiClient.getJson(url) as? Resource.Success)?.data
    }
}
