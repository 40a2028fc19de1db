/*
 * Holds one process-wide list with no locking; nothing here rebuilds or clears it, so callers do
 * both.
 */
package app.cache

import com.velbevel.devplayer.models.CategoryModel

/**
 * In-memory cache of the live TV categories, so a list screen does not rebuild them each time it opens.
 * Null means not built yet, or dropped because a setting that shapes them changed.
 */
object LiveCategoryCache {
    @JvmField
    var categories: ArrayList<CategoryModel>? = null
}
