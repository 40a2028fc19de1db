/*
 * Exposes the stored login fields, and each getter reads the preferences again on every access, so
 * later writes show at once.
 */
package a5

import app.data.PrefsStore

/**
 * Reads the stored login (panel url, username and password) of the current profile.
 */
class PrefsRepository(val prefsStore: PrefsStore) {
    /**
     * A missing or null value comes back as empty text, never null.
     */
    val server: String get() = prefsStore.preferences.getString("url", "") ?: ""
    val username: String get() = prefsStore.preferences.getString("username", "") ?: ""
    val password: String get() = prefsStore.preferences.getString("password", "") ?: ""
}
