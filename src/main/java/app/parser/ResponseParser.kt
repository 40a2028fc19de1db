/*
 * An answer that is not an object, or whose user_info is missing or not an object, gives null.
 */
package app.parser

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Parses the panel's answer to a login: the user_info object when the panel accepted the
 * username and password (auth 1), null otherwise.
 */
class ResponseParser {
    fun userInfo(json: JsonElement): JsonObject? {
        if (!json.isJsonObject) return null
        val userInfo = json.asJsonObject.get("user_info")
        if (userInfo == null || !userInfo.isJsonObject) return null
        val auth = userInfo.asJsonObject.get("auth")
        // asString accepts both the string "1" and the number 1. A missing auth, 0 or "0" rejects
        // the login.
        val accepted = auth != null && auth.isJsonPrimitive && auth.asString == "1"
        return if (accepted) userInfo.asJsonObject else null
    }
}
