/*
 * Answers category and stream queries from recentWatchDatabase and passes content and guide writes
 * straight through. The negative ids in the companion select special lists rather than stored
 * categories. A real category whose id equals one of them would be read as that list.
 */
package o4

import a5.RecentWatchStore
import a5.StreamRepository
import app.data.AppPrefsStore
import app.data.CastSessionStore
import app.data.ParentalControlDataBase
import app.data.ParentalSettings
import app.data.RecentWatchDatabase
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import d4.Mapper

/**
 * The provider's content as stored on the device for the current profile: categories, streams,
 * favourites, recently watched and programmes. [dispatchers] is where callers run this work.
 */
class MediaUseCases(
    val parentalSettings: ParentalSettings,
    val recentWatchDatabase: RecentWatchDatabase,
    val parentalControlDataBase: ParentalControlDataBase,
    val appPrefs: AppPrefsStore,
    val castSession: CastSessionStore,
    val streamRepository: StreamRepository,
    val mapper: Mapper,
    val dispatchers: RecentWatchStore
) {
    fun getCategories(type: String): ArrayList<CategoryModel> =
        recentWatchDatabase.getCategories(type)

    /**
     * The streams of a category; "-4" is every stream (as is "-1", the Dashboard's search), "-3" the
     * favourites, "-2" the recently watched, "-5" those in no listed category and "-6" the radio channels.
     */
    fun getStreams(type: String, categoryId: String): ArrayList<StreamDataModel> = when (categoryId) {
        // SEARCH returns the same full list of the type as ALL.
        ALL, SEARCH -> recentWatchDatabase.getStreamsByType(type)
        // Radio ignores the requested type and always reads the "radio" type.
        RADIO -> recentWatchDatabase.getStreamsByType("radio")
        FAVOURITES -> recentWatchDatabase.getStreams(categoryId, "favourite", type)
        RECENT -> recentWatchDatabase.getStreams(categoryId, "recent", type)
        UNCATEGORIZED -> {
            // A stream counts as uncategorized when its categoryId is not among the stored
            // category ids of the same type.
            val known = getCategories(type).map { it.categoryId }.toSet()
            recentWatchDatabase.getStreamsByType(type).filterTo(ArrayList()) { it.categoryId !in known }
        }
        else -> recentWatchDatabase.getCategoryStreams(0, categoryId, type, type)
    }

    fun replaceContent(type: String, categories: List<CategoryModel>, streams: List<StreamDataModel>) {
        recentWatchDatabase.replaceContent(type, categories, streams)
    }

    fun insertEpgListings(catchUp: Boolean, listings: List<EpgListing>, streamId: String?) {
        // A null stream id becomes an empty key, and the listings replaced are chosen by stream id
        // and catchUp together.
        recentWatchDatabase.replaceEpg(streamId ?: "", catchUp, listings)
    }

    companion object {
        const val ALL = "-4"
        const val SEARCH = "-1"
        const val FAVOURITES = "-3"
        const val RECENT = "-2"
        const val UNCATEGORIZED = "-5"
        const val RADIO = "-6"
    }
}
