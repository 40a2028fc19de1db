/*
 * Stores a new parental password through the session store.
 */
package a5

import app.data.CastSessionStore
import c4.RecentWatchAdapter
import d4.Mapper
import kotlinx.coroutines.withContext

/**
 * The session-side settings a stream screen changes: here the parental password.
 */
class StreamRepository(
    val preferences: CastSessionStore,
    val mapper: Mapper,
    val recentWatchStore: RecentWatchStore,
    val recentWatchAdapter: RecentWatchAdapter
) {
    /**
     * Runs the write on the shared io dispatcher and suspends the caller until it completes.
     */
    suspend fun updateParentalPassword(password: String) {
        withContext(recentWatchStore.io) { preferences.setParentalPassword(password) }
    }
}
