/*
 * Stores the locks as string sets in a private preferences file, with one key per profile built
 * from the current userId. Switching profile therefore switches which set is read and written.
 */
package app.data

import android.content.Context
import x3.AppPreferences

/**
 * Which categories the parental lock hides, per user profile, kept as "type:categoryId" entries.
 */
class ParentalSettings(context: Context, val externalPlayerDataBase: ExternalPlayerDataBase) {
    private val preferences = context.getSharedPreferences("parental_settings", Context.MODE_PRIVATE)

    /**
     * A null categoryId is written into the entry as the text null; for example, ("live", null)
     * gives "live:null".
     */
    fun isLocked(type: String, categoryId: String?): Boolean =
        lockedCategories().contains("$type:$categoryId")

    fun setLocked(type: String, categoryId: String?, locked: Boolean) {
        // Copied because the set that getStringSet returns must not be modified in place.
        val entries = HashSet(lockedCategories())
        if (locked) entries.add("$type:$categoryId") else entries.remove("$type:$categoryId")
        preferences.edit().putStringSet(key(), entries).apply()
    }

    /** The locked entries of every profile, by its preference key, for the backup. */
    fun getAllLocked(): Map<String, Set<String>> =
        preferences.all.filterKeys { it.startsWith("locked_") }.mapValues { (_, value) -> (value as? Set<*>)?.map { it.toString() }?.toSet() ?: emptySet() }

    /** Adds backed-up entries to the profile's key. */
    fun addLocked(key: String, entries: Collection<String>) {
        // Merges with the key's existing entries, so restoring the same backup twice adds no
        // duplicates.
        preferences.edit().putStringSet(key, HashSet(preferences.getStringSet(key, emptySet()) ?: emptySet()) + entries).apply()
    }

    private fun lockedCategories(): Set<String> =
        preferences.getStringSet(key(), emptySet()) ?: emptySet()

    /**
     * With no loaded preferences or no userId, the key falls back to locked_-1.
     */
    private fun key(): String =
        "locked_" + (AppPreferences.preferences?.getString("userId", "-1") ?: "-1")
}
