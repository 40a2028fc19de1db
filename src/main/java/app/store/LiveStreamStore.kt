package app.store

import android.content.Context

/**
 * Where the local-media player keeps its state: the application context for the device's media.
 */
class LiveStreamStore(val context: Context)
