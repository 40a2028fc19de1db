/*
 * Holds the shared Context and the dispatcher for blocking work, which is always Dispatchers.IO.
 */
package a5

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What every view model and repository shares: the application context and the dispatcher they
 * run network and database work on (io).
 */
class RecentWatchStore(val context: Context) {
    val io: CoroutineDispatcher = Dispatchers.IO
}
