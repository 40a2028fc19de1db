package app.data

import android.content.Context

/**
 * The app's settings, read through the application context.
 */
class AppPrefsStore(val context: Context)
