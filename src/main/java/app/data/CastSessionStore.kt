/*
 * Passes the parental password straight through to ParentalControlDataBase, which keeps it in a
 * single table row; each instance opens its own helper.
 */
package app.data

import android.content.Context

/**
 * The signed-in session's own settings; its parental password is the one ParentalControlActivity
 * asks for.
 */
class CastSessionStore(val context: Context) {
    private val parentalControlDataBase = ParentalControlDataBase(context)

    fun getParentalPassword(): String = parentalControlDataBase.getPassword()

    fun setParentalPassword(password: String) {
        parentalControlDataBase.savePassword(password)
    }
}
