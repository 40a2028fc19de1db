package c4

import a5.RecentWatchStore

/**
 * Runs repository work on the dispatchers of the recent-watch store.
 */
class RecentWatchAdapter(val recentWatchStore: RecentWatchStore)
