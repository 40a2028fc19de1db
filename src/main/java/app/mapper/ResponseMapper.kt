/*
 * Flattens a user_info object into an insertion-ordered map of strings. Primitives become their
 * text, so true gives "true", and arrays are joined with commas, so ["ts","m3u8"] gives "ts,m3u8".
 * Nested objects and JSON nulls are dropped.
 */
package app.mapper

import com.google.gson.JsonObject

/**
 * Reads the fields of the panel's user_info as text, for the account screens.
 */
class ResponseMapper {
    fun userInfo(userInfo: JsonObject): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for ((key, value) in userInfo.entrySet()) {
            if (value.isJsonPrimitive) map[key] = value.asString
            else if (value.isJsonArray) map[key] = value.asJsonArray.joinToString(",") { it.asString }
        }
        return map
    }
}
