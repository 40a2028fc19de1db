/*
 * Fills the local store from the provider. startImport runs the live, movie and series imports one
 * after another, then the guide. Each step returns a status text instead of throwing, so a failed
 * step still lets later steps run and every status is posted. startM3uImport replaces the panel
 * calls with one playlist that is split into kinds by address, and startEpgImport runs only the
 * guide step. Fetches go through epgRepository and storage through mediaUseCases on
 * recentWatchStore.io. Every run ends in finish, which clears isImporting and posts
 * importFinished.
 */
package com.velbevel.devplayer.viewmodels

import a5.RecentWatchStore
import android.util.Base64
import android.util.Xml
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import x3.AppPreferences
import c4.Resource
import com.google.gson.JsonObject
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o4.EpgRepository
import o4.MediaUseCases
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Imports the provider's content for the current login into the device's store: live channels,
 * movies and series with their categories from the panel (or from an M3U playlist), then the
 * programme guide. Each part posts its status text; importFinished turns true at the end.
 */
class ImportViewModel(
    val epgRepository: EpgRepository,
    val mediaUseCases: MediaUseCases,
    val recentWatchStore: RecentWatchStore
) : ViewModel() {
    val liveStatus = MutableLiveData<String>()
    val movieStatus = MutableLiveData<String>()
    val seriesStatus = MutableLiveData<String>()
    val epgStatus = MutableLiveData<String>()
    val importFinished = MutableLiveData<Boolean>()
    /**
     * True from the moment an import starts until finish runs at its end.
     */
    var isImporting = false

    private val context get() = recentWatchStore.context

    fun startImport() {
        isImporting = true
        viewModelScope.launch {
            // The parts run strictly in sequence, and each status is posted as soon as its part
            // returns.
            liveStatus.value = importType("live")
            movieStatus.value = importType("movie")
            seriesStatus.value = importType("series")
            epgStatus.value = importEpg()
            finish()
        }
    }

    fun startEpgImport() {
        isImporting = true
        viewModelScope.launch {
            epgStatus.value = importEpg()
            finish()
        }
    }

    /** The playlist at the stored login's url: live, movie and series entries by their address. */
    fun startM3uImport() {
        isImporting = true
        viewModelScope.launch {
            // The playlist comes from the stored login's server. On Error the same failure text is
            // posted for all three kinds.
            when (val playlist = epgRepository.fetchPlaylist(epgRepository.prefsRepository.server)) {
                is Resource.Success -> {
                    val counts = withContext(recentWatchStore.io) { storePlaylist(playlist.data) }
                    // A kind missing from the map posts 0. The playlist kind that storePlaylist
                    // also counts has no status of its own here.
                    liveStatus.value = done(counts["live"] ?: 0)
                    movieStatus.value = done(counts["movie"] ?: 0)
                    seriesStatus.value = done(counts["series"] ?: 0)
                }
                is Resource.Error -> {
                    val failed = failed(playlist.message)
                    liveStatus.value = failed
                    movieStatus.value = failed
                    seriesStatus.value = failed
                }
            }
            finish()
        }
    }

    private fun finish() {
        isImporting = false
        importFinished.value = true
    }

    /**
     * Fetches a kind's categories, then its streams, and returns the failure text of the first
     * fetch that fails without touching the store. On success the kind's stored content is
     * replaced, and the text reports how many streams were fetched.
     */
    private suspend fun importType(type: String): String {
        val categories = epgRepository.fetchCategories(type)
        if (categories is Resource.Error) return failed(categories.message)
        val streams = epgRepository.fetchStreams(type)
        if (streams is Resource.Error) return failed(streams.message)
        val categoryList = (categories as Resource.Success).data
        val streamList = (streams as Resource.Success).data
        withContext(recentWatchStore.io) {
            if (type == "live") {
                // Streams whose stream_type is radio_streams are split off and stored as the radio
                // kind with no categories. For example, 10 streams with 3 radio store 7 live and 3
                // radio, while the status still counts all 10.
                val (radio, live) = streamList.partition { it.streamType == "radio_streams" }
                mediaUseCases.replaceContent("live", categoryList, live)
                mediaUseCases.replaceContent("radio", emptyList(), radio)
            } else {
                mediaUseCases.replaceContent(type, categoryList, streamList)
            }
        }
        return done(streamList.size)
    }

    /**
     * Stores each channel's programmes from the XMLTV guide under its channel id: the panel's
     * guide, or the "epg_url" address when the "external_epg" setting is on.
     */
    private suspend fun importEpg(): String {
        // With the setting off, or with preferences unavailable, the panel's XMLTV guide is used.
        val external = AppPreferences.preferences?.getBoolean("external_epg", false) ?: false
        val guide = if (external) epgRepository.fetchText(AppPreferences.preferences?.getString("epg_url", "") ?: "")
        else epgRepository.fetchXmltv()
        if (guide is Resource.Error) return failed(guide.message)
        val count = withContext(recentWatchStore.io) {
            val programmes = parseXmltv((guide as Resource.Success).data)
            // Each channel's listings are inserted in one call under its channel id.
            for ((channel, listings) in programmes) mediaUseCases.insertEpgListings(false, listings, channel)
            // The status counts programmes, not channels: two channels with 5 and 7 programmes
            // report 12.
            programmes.values.sumOf { it.size }
        }
        return done(count)
    }

    /**
     * Reads the XMLTV text with a pull parser, building a JsonObject for each programme element
     * and turning it into an EpgListing through epgRepository.mapper when the element closes.
     * Listings are grouped by their channel attribute, in the order channels first appear.
     */
    private fun parseXmltv(xml: String): Map<String, List<EpgListing>> {
        val programmes = LinkedHashMap<String, ArrayList<EpgListing>>()
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        // current is the programme being built and field is the open title or desc tag. Both are
        // null outside those elements, so text anywhere else is ignored.
        var current: JsonObject? = null
        var field: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "programme" -> current = JsonObject().apply {
                        // channel_id and epg_id both carry this channel attribute.
                        val channel = parser.getAttributeValue(null, "channel") ?: ""
                        // A missing or unparseable time becomes 0.
                        val start = xmltvTime(parser.getAttributeValue(null, "start"))
                        val stop = xmltvTime(parser.getAttributeValue(null, "stop"))
                        addProperty("channel_id", channel)
                        addProperty("epg_id", channel)
                        addProperty("start", panelTime(start))
                        addProperty("end", panelTime(stop))
                        // The timestamps are whole seconds written as strings, alongside the
                        // formatted start and end texts.
                        addProperty("start_timestamp", (start / 1000).toString())
                        addProperty("stop_timestamp", (stop / 1000).toString())
                    }
                    "title", "desc" -> field = parser.name
                }
                XmlPullParser.TEXT -> if (current != null && field != null) {
                    // Title and description text is stored Base64-encoded from its UTF-8 bytes. A
                    // later text event for the same field replaces the earlier value.
                    val encoded = Base64.encodeToString(parser.text.toByteArray(), Base64.NO_WRAP)
                    current.addProperty(if (field == "title") "title" else "description", encoded)
                }
                XmlPullParser.END_TAG -> when (parser.name) {
                    "programme" -> current?.let {
                        val listing = epgRepository.mapper.listing(it)
                        programmes.getOrPut(it.get("channel_id").asString) { ArrayList() }.add(listing)
                        // Clearing current means text between programme elements is dropped.
                        current = null
                    }
                    "title", "desc" -> field = null
                }
            }
        }
        return programmes
    }

    /**
     * #EXTINF entries: tvg-id, tvg-name, tvg-logo and group-title, the address on the next line;
     * stored by kind and, as they come, for the Playlist tab.
     */
    private fun storePlaylist(text: String): Map<String, Int> {
        val categories = HashMap<String, LinkedHashMap<String, CategoryModel>>()
        val streams = HashMap<String, ArrayList<StreamDataModel>>()
        // info holds the last #EXTINF line until an address line uses it. An address with no
        // pending #EXTINF is skipped, and a second #EXTINF before an address replaces the first.
        var info: String? = null
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.startsWith("#EXTINF")) {
                info = line
            } else if (line.isNotEmpty() && !line.startsWith("#") && info != null) {
                // The kind comes from the address alone: a path containing /movie/ is a movie,
                // /series/ is a series, and anything else is live.
                val kind = when {
                    line.contains("/movie/") -> "movie"
                    line.contains("/series/") -> "series"
                    else -> "live"
                }
                // Each entry is stored under its kind, and again under the Playlist tab's kind
                // ("playlist"), whose groups are the playlist's groups in its order.
                for (type in listOf(kind, "playlist")) {
                    val group = attribute(info, "group-title") ?: ""
                    val typeCategories = categories.getOrPut(type) { LinkedHashMap() }
                    val category = typeCategories.getOrPut(group) {
                        CategoryModel().apply {
                            // size is read before the new group is inserted, so ids follow
                            // first-seen order within each kind: the first group gets 1, the
                            // second gets 2, and a repeated group keeps its id.
                            categoryId = (typeCategories.size + 1).toString()
                            categoryName = group
                            categoryType = type
                        }
                    }
                    val list = streams.getOrPut(type) { ArrayList() }
                    val json = JsonObject()
                    // num counts 1, 2, 3… within each kind, so an entry's num under its own kind
                    // and under playlist usually differ.
                    json.addProperty("num", list.size + 1)
                    // Without tvg-name, the name is the text after the last comma of the #EXTINF
                    // line.
                    json.addProperty("name", attribute(info, "tvg-name") ?: info.substringAfterLast(',').trim())
                    // stream_id is the last path segment up to its first dot; for example,
                    // …/movie/u/p/123.mkv gives 123.
                    json.addProperty("stream_id", line.substringAfterLast('/').substringBefore('.'))
                    json.addProperty("stream_type", type)
                    json.addProperty("stream_icon", attribute(info, "tvg-logo") ?: "")
                    json.addProperty("epg_channel_id", attribute(info, "tvg-id") ?: "")
                    json.addProperty("category_id", category.categoryId)
                    json.addProperty("direct_source", line)
                    list.add(epgRepository.mapper.stream(json))
                }
                // Clearing info means each #EXTINF line names at most one address.
                info = null
            }
        }
        val counts = HashMap<String, Int>()
        for (type in listOf("live", "movie", "series", "playlist")) {
            val list = streams[type] ?: ArrayList()
            // Every kind is replaced, even one the playlist never mentioned, which clears that
            // kind's previous content.
            mediaUseCases.replaceContent(type, categories[type]?.values?.toList() ?: emptyList(), list)
            counts[type] = list.size
        }
        return counts
    }

    /**
     * Returns the quoted value of name="…" in the #EXTINF line, or null when the attribute is
     * absent.
     */
    private fun attribute(info: String, name: String): String? =
        Regex("$name=\"([^\"]*)\"").find(info)?.groupValues?.get(1)

    /**
     * Expects the XMLTV layout of fourteen digits, a space and a numeric zone offset. Null,
     * another layout or unparseable text yields 0.
     */
    private fun xmltvTime(value: String?): Long = try {
        SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(value ?: "")?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /**
     * Formats in the device's default time zone, because the formatter is given no zone.
     */
    private fun panelTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(millis)

    private fun done(count: Int): String = context.getString(R.string.import_status_done, count)

    private fun failed(message: String): String = context.getString(R.string.import_status_failed, message)
}
