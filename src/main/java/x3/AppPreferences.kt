/*
 * Two static fields hold the settings and their editor. The getters read null-tolerantly,
 * returning their default whenever the settings are not set yet.
 */
package x3

import android.content.SharedPreferences

/**
 * The app's settings ("xtreamplayerPreference_helper", the file AutoBootReceiver also reads).
 * AppActivity sets both fields when the app starts; until then they are null and callers skip
 * the read or the write. The one editor is shared: each caller puts its values, then applies.
 */
object AppPreferences {
    @JvmField
    var preferences: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    /** The same preferences, under the name the adapters and the EPG loader read. */
    val sharedPreferences: SharedPreferences?
        get() = preferences

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? =
        preferences?.getString(key, defaultValue) ?: defaultValue

    /** The stored category order for a sort key: "2" name A to Z, "3" Z to A, else as loaded. */
    @JvmStatic
    fun getSortType(key: String): String =
        preferences?.getString(key, "0") ?: "0"
}
