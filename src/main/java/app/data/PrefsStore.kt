/*
 * Opens the login_prefs preferences file in private mode and exposes it directly; LOGIN_FILE lets
 * other code open the same file by name.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored login of the current profile (url, username, password, the file LoginPrefs reads)
 * and the list of saved profiles.
 */
class PrefsStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(LOGIN_FILE, Context.MODE_PRIVATE)

    companion object {
        const val LOGIN_FILE = "login_prefs"
    }
}
