/*
 * Packs the app's saved logins and lists into one Gson object and reads such an object back into
 * the same stores. createBackup writes fixed keys that restoreBackup reads. Only "logins" is
 * required; each other section is restored when it is present with the right JSON kind. Restore
 * only calls the stores' add and save methods and clears nothing first.
 */
package o4

import a5.SettingsMapper
import app.data.ExternalPlayerDataBase
import app.data.ParentalControlDataBase
import app.data.ParentalSettings
import app.data.PrefsStore
import app.data.RecentWatchDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import d4.Mapper

/**
 * The backup file's content: the saved logins and profiles, the external players, the parental
 * password, the favourites and recently watched, and the locked categories, as one JSON object;
 * restore writes them back.
 */
class BackUpUseCases(
    val parentalSettings: ParentalSettings,
    val recentWatchDatabase: RecentWatchDatabase,
    val parentalControlDataBase: ParentalControlDataBase,
    val prefsStore: PrefsStore,
    val externalPlayerDataBase: ExternalPlayerDataBase,
    val mapper: Mapper,
    val settingsMapper: SettingsMapper
) {
    fun createBackup(): JsonObject {
        val backup = JsonObject()
        // The whole preferences store goes through settingsMapper, which restore also uses to
        // write it back.
        backup.add("logins", settingsMapper.toJson(prefsStore.preferences))
        val players = JsonArray()
        for (player in externalPlayerDataBase.getPlayers()) {
            val entry = JsonObject()
            entry.addProperty("name", player.appName)
            entry.addProperty("package_name", player.packageName)
            players.add(entry)
        }
        backup.add("external_players", players)
        // If the password is null, addProperty stores JSON null, which restore skips because it is
        // not a primitive.
        backup.addProperty("parental_password", parentalControlDataBase.getPassword())
        val lists = JsonArray()
        for (row in recentWatchDatabase.getListRows()) {
            val entry = JsonArray()
            // Each row is saved as an array of its values in order, and restore reads positions 0
            // to 3.
            row.forEach { entry.add(it) }
            lists.add(entry)
        }
        backup.add("watch_lists", lists)
        val locked = JsonObject()
        for ((key, entries) in parentalSettings.getAllLocked()) {
            locked.add(key, JsonArray().apply { entries.forEach { add(it) } })
        }
        backup.add("locked_categories", locked)
        return backup
    }

    /** False when the JSON is not a backup of this app. */
    fun restoreBackup(backup: JsonObject): Boolean {
        val logins = backup.get("logins")
        // This check comes before any write, so a rejected object changes nothing.
        if (logins == null || !logins.isJsonObject) return false
        settingsMapper.fromJson(logins.asJsonObject, prefsStore.preferences)
        backup.get("external_players")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
            val entry = it.asJsonObject
            // Entries are read without checks, so each must be an object with string name and
            // package_name.
            externalPlayerDataBase.addPlayer(entry.get("name").asString, entry.get("package_name").asString)
        }
        backup.get("parental_password")?.takeIf { it.isJsonPrimitive }?.let {
            parentalControlDataBase.savePassword(it.asString)
        }
        backup.get("watch_lists")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
            val row = it.asJsonArray.map { value -> value.asString }
            // Only the first four values of a row are used, in the order createBackup wrote them.
            recentWatchDatabase.addListRow(row[0], row[1], row[2], row[3])
        }
        backup.get("locked_categories")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (key, entries) ->
            parentalSettings.addLocked(key, entries.asJsonArray.map { it.asString })
        }
        return true
    }
}
