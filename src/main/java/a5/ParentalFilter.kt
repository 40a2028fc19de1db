package a5

import app.data.ParentalSettings
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

/**
 * Applies the parental lock: marks the locked categories (opening one asks for the password) and
 * leaves the streams of locked categories out of mixed lists.
 */
class ParentalFilter(val parentalSettings: ParentalSettings, val recentWatchStore: RecentWatchStore) {
    fun categories(type: String, categories: List<CategoryModel>): List<CategoryModel> {
        for (category in categories) category.locked = parentalSettings.isLocked(type, category.categoryId)
        return categories
    }

    fun streams(type: String, streams: List<StreamDataModel>): List<StreamDataModel> =
        streams.filter { !parentalSettings.isLocked(type, it.categoryId) }
}
