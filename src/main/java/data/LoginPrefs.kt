package data

import android.content.SharedPreferences

/**
 * The stored login of the current profile: "url", "username", "password" in "login_prefs", the
 * file app.data.PrefsStore writes. AppActivity sets it when the app starts; null until then.
 */
object LoginPrefs {
    @JvmField
    var preferences: SharedPreferences? = null
}
