/*
 * Holds one process-wide list with no locking; callers read it, build it when it is null, and
 * assign null themselves when a shaping setting changes.
 */
package app.cache

import com.velbevel.devplayer.models.CategoryModel

/**
 * In-memory cache of the live categories with the extra "All" entry (reset when "hideAllLiveCat"
 * changes), so a list screen does not rebuild them each time it opens.
 * Null means not built yet, or dropped because a setting that shapes them changed.
 */
object CategoryCache {
    @JvmField
    var categories: ArrayList<CategoryModel>? = null
}
