/*
 * Converts SharedPreferences to a JSON object of typed entries and writes such an object back; the
 * tags toJson writes are the ones fromJson reads.
 */
package a5

import android.content.SharedPreferences
import com.google.gson.JsonObject

/**
 * Copies a settings file to JSON and back, for the backup file.
 */
class SettingsMapper {
    fun toJson(preferences: SharedPreferences): JsonObject {
        val json = JsonObject()
        // Each key becomes an object with one tag naming its type, e.g. an int 5 under "volume"
        // gives {"volume":{"int":5}}; the tag keeps Int and Long apart once they are JSON numbers.
        for ((key, value) in preferences.all) {
            val entry = JsonObject()
            // String sets and any other type hit continue and are left out.
            when (value) {
                is Boolean -> entry.addProperty("boolean", value)
                is Int -> entry.addProperty("int", value)
                is Long -> entry.addProperty("long", value)
                is Float -> entry.addProperty("float", value)
                is String -> entry.addProperty("string", value)
                else -> continue
            }
            json.add(key, entry)
        }
        return json
    }

    fun fromJson(json: JsonObject, preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Keys already stored but absent from the JSON are kept, since nothing is cleared.
        for ((key, entry) in json.entrySet()) {
            if (!entry.isJsonObject) continue
            val value = entry.asJsonObject
            // Tags are tried in this order and the first one found wins; an object with none of
            // them is ignored.
            when {
                value.has("boolean") -> editor.putBoolean(key, value.get("boolean").asBoolean)
                value.has("int") -> editor.putInt(key, value.get("int").asInt)
                value.has("long") -> editor.putLong(key, value.get("long").asLong)
                value.has("float") -> editor.putFloat(key, value.get("float").asFloat)
                value.has("string") -> editor.putString(key, value.get("string").asString)
            }
        }
        // Written asynchronously. A value that Gson cannot read as its tag's type throws before
        // this line, and then none of the entries are saved.
        editor.apply()
    }
}
