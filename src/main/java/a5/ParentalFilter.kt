/*
 * Filters category and stream lists against ParentalSettings, keyed by a content type string.
 * Categories get their locked flag set in place and are then hidden when the setting is on.
 * Streams are always filtered by their category's lock.
 */
package a5

import app.data.ParentalSettings
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import x3.AppPreferences

/**
 * Applies the parental lock: marks the locked categories (opening one asks for the password), or
 * hides them when the settings say so, and leaves the streams of locked categories out of mixed lists.
 */
class ParentalFilter(val parentalSettings: ParentalSettings, val recentWatchStore: RecentWatchStore) {
    fun categories(type: String, categories: List<CategoryModel>): List<CategoryModel> {
        // Sets the flag on the passed objects themselves, so callers holding the same instances
        // see it even when those categories end up hidden.
        for (category in categories) category.locked = parentalSettings.isLocked(type, category.categoryId)
        // The "hide locked categories" setting leaves them out of the lists.
        if (AppPreferences.preferences?.getBoolean("hideParentalLockedCat", false) == true) {
            return categories.filter { !it.locked }
        }
        return categories
    }

    /**
     * Drops every stream whose category is locked for this type, whatever the hide setting says.
     */
    fun streams(type: String, streams: List<StreamDataModel>): List<StreamDataModel> =
        streams.filter { !parentalSettings.isLocked(type, it.categoryId) }
}
