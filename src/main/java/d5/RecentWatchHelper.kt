package d5

import a5.RecentWatchStore
import app.data.AppPrefsStore

/**
 * The detail screens' helper for the recently watched list and the app settings it depends on.
 */
class RecentWatchHelper(val appPrefs: AppPrefsStore, val recentWatchStore: RecentWatchStore)
