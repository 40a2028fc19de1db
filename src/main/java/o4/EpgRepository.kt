/*
 * Builds player_api requests for the stored login through epgApi, runs them on recentWatchStore's
 * io dispatcher and maps the JSON answers with mapper. Every panel method goes through call: a bad
 * server address becomes Resource.Error, and any error from the client is passed on unchanged, so
 * only successful answers are shaped. The text fetches build their own addresses and share only
 * the dispatcher and apiClient.getText.
 */
package o4

import a5.PrefsRepository
import c4.ApiClient
import c4.RecentWatchAdapter
import c4.Resource
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import d4.Mapper
import f4.EpgApi
import f4.EpgResponse
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The provider's panel for the stored login: categories and streams of each type, the programme
 * guide of a channel, the M3U playlist and the XMLTV guide. Calls run on the io dispatcher.
 */
class EpgRepository(
    val epgApi: EpgApi,
    val mapper: Mapper,
    val apiClient: ApiClient,
    val recentWatchAdapter: RecentWatchAdapter,
    val prefsRepository: PrefsRepository
) {
    /**
     * The guide of one stream from [url]: the next programmes, or with [catchUp] the programmes
     * the archive still holds (get_simple_data_table, has_archive 1).
     */
    suspend fun fetchEpg(url: String, streamId: String?, catchUp: Boolean): Resource<EpgResponse> {
        // Catch-up asks for the archive table, while the live guide asks for the short list.
        val action = if (catchUp) "get_simple_data_table" else "get_short_epg"
        // A null stream id is sent as an empty value, not dropped.
        return when (val json = call(url, "action" to action, "stream_id" to (streamId ?: ""))) {
            is Resource.Success -> {
                // An answer that is not an object, or that has no epg_listings array, gives an
                // empty guide that is still reported as success.
                val listings = json.data.takeIf { it.isJsonObject }?.asJsonObject?.get("epg_listings")
                val list = if (listings != null && listings.isJsonArray) listings.asJsonArray.filter {
                    // Without catchUp every entry passes. With catchUp, entries that are not
                    // objects and entries whose has_archive is not "1" are dropped.
                    !catchUp || it.isJsonObject && it.asJsonObject.get("has_archive")?.asString == "1"
                }.map { mapper.listing(it) } else emptyList()
                Resource.Success(EpgResponse(list))
            }
            is Resource.Error -> json
        }
    }

    /** The categories of a type: "live", "movie" or "series". */
    suspend fun fetchCategories(type: String): Resource<List<CategoryModel>> =
        when (val json = call(prefsRepository.server, "action" to "get_${apiName(type)}_categories")) {
            is Resource.Success -> Resource.Success(mapper.categories(json.data, type))
            is Resource.Error -> json
        }

    suspend fun fetchStreams(type: String): Resource<List<StreamDataModel>> {
        // Series use an action without the _streams suffix: series gives get_series, movie gives
        // get_vod_streams and live gives get_live_streams.
        val action = if (type == "series") "get_series" else "get_${apiName(type)}_streams"
        return when (val json = call(prefsRepository.server, "action" to action)) {
            is Resource.Success -> Resource.Success(mapper.streams(json.data, type))
            is Resource.Error -> json
        }
    }

    /** The live channels of a category that keep an archive (tv_archive 1), for catch-up. */
    suspend fun fetchArchiveChannels(categoryId: String): Resource<List<StreamDataModel>> =
        when (val json = call(prefsRepository.server, "action" to "get_live_streams", "category_id" to categoryId)) {
            is Resource.Success -> Resource.Success(mapper.streams(archived(json.data), "live"))
            is Resource.Error -> json
        }

    /** A movie's details (get_vod_info); null fields are the ones the panel left out. */
    suspend fun fetchMovieInfo(streamId: String): Resource<MovieInfo> =
        when (val json = call(prefsRepository.server, "action" to "get_vod_info", "vod_id" to streamId)) {
            is Resource.Success -> {
                // The details must sit in the answer's info object; anything else is reported as
                // an error.
                val info = json.data.takeIf { it.isJsonObject }?.asJsonObject?.get("info")
                    ?.takeIf { it.isJsonObject }?.asJsonObject
                if (info == null) Resource.Error("No movie info") else Resource.Success(mapper.info(info))
            }
            is Resource.Error -> json
        }

    /** A series' details and its episodes by season (get_series_info). */
    suspend fun fetchSeriesInfo(seriesId: String): Resource<Pair<MovieInfo, Map<Int, List<EpisodeSeasonModel>>>> =
        when (val json = call(prefsRepository.server, "action" to "get_series_info", "series_id" to seriesId)) {
            is Resource.Success -> {
                val answer = json.data.takeIf { it.isJsonObject }?.asJsonObject
                val info = answer?.get("info")?.takeIf { it.isJsonObject }?.asJsonObject
                if (info == null) Resource.Error("No series info")
                else {
                    // LinkedHashMap keeps seasons in the panel's order, not sorted by number.
                    val seasons = LinkedHashMap<Int, List<EpisodeSeasonModel>>()
                    answer.get("episodes")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (season, list) ->
                        val number = season.toIntOrNull() ?: return@forEach
                        if (list.isJsonArray) seasons[number] = list.asJsonArray.map { mapper.episode(it) }
                    }
                    Resource.Success(Pair(mapper.info(info), seasons))
                }
            }
            is Resource.Error -> json
        }

    /** The ids of the live categories that have at least one channel with an archive. */
    suspend fun fetchArchiveCategoryIds(): Resource<Set<String>> =
        when (val json = call(prefsRepository.server, "action" to "get_live_streams")) {
            is Resource.Success -> Resource.Success(archived(json.data).mapNotNull {
                // archived keeps only objects, so asJsonObject holds here. Entries without a
                // primitive category_id are left out, and the set keeps a category with several
                // archived channels only once.
                it.asJsonObject.get("category_id")?.takeIf { id -> id.isJsonPrimitive }?.asString
            }.toSet())
            is Resource.Error -> json
        }

    /** The text at [url] (an external XMLTV guide). */
    suspend fun fetchText(url: String): Resource<String> {
        // The address is trimmed first, and one that okhttp cannot parse fails without a request.
        val httpUrl = url.trim().toHttpUrlOrNull() ?: return Resource.Error("Invalid address")
        return withContext(recentWatchAdapter.recentWatchStore.io) { apiClient.getText(httpUrl) }
    }

    /** The M3U playlist at [url], as text. */
    suspend fun fetchPlaylist(url: String): Resource<String> {
        // EpgApi.normalize shapes the address before parsing, and an unparseable result fails
        // without a request.
        val httpUrl = EpgApi.normalize(url).toHttpUrlOrNull()
            ?: return Resource.Error("Invalid playlist address")
        return withContext(recentWatchAdapter.recentWatchStore.io) { apiClient.getText(httpUrl) }
    }

    /** The XMLTV guide of the stored login. */
    suspend fun fetchXmltv(): Resource<String> {
        // A null means no guide address could be built from the stored server.
        val url = epgApi.xmltv(prefsRepository.server, prefsRepository.username, prefsRepository.password)
            ?: return Resource.Error("Invalid server address")
        return withContext(recentWatchAdapter.recentWatchStore.io) { apiClient.getText(url) }
    }

    private suspend fun call(server: String, vararg query: Pair<String, String>): Resource<JsonElement> {
        // The credentials always come from prefsRepository, but the server is the caller's;
        // fetchEpg passes its own url.
        val url = epgApi.playerApi(server, prefsRepository.username, prefsRepository.password, *query)
            ?: return Resource.Error("Invalid server address")
        // All panel requests run on recentWatchStore's io dispatcher, whatever dispatcher the
        // caller is on.
        return withContext(recentWatchAdapter.recentWatchStore.io) { apiClient.getJson(url) }
    }

    /** The channels of a live list that keep an archive (tv_archive 1). */
    private fun archived(json: JsonElement): JsonArray {
        val list = JsonArray()
        // An answer that is not an array gives an empty list.
        if (json.isJsonArray) json.asJsonArray.forEach { item ->
            val flag = item.takeIf { it.isJsonObject }?.asJsonObject?.get("tv_archive")
            // The flag must be a primitive whose string form is "1", so both the number 1 and the
            // string "1" pass.
            if (flag != null && flag.isJsonPrimitive && flag.asString == "1") list.add(item)
        }
        return list
    }

    /**
     * Only "movie" is renamed, to the panel's "vod", so fetchCategories("movie") asks for
     * get_vod_categories; live and series pass through unchanged.
     */
    private fun apiName(type: String): String = if (type == "movie") "vod" else type
}
