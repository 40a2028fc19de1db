package c4

import a5.RecentWatchStore

/**
 * Stream helper of the player repository; works on the store's dispatchers.
 */
class StreamHelper(val recentWatchStore: RecentWatchStore)
