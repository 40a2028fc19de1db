package a5

import app.data.CastSessionStore
import c4.StreamHelper
import d4.StreamMapper

/**
 * What the player screens reach through a stream: the session, the stream mapper and the helper.
 */
class PlayerRepository(
    val castSession: CastSessionStore,
    val streamMapper: StreamMapper,
    val recentWatchStore: RecentWatchStore,
    val streamHelper: StreamHelper
)
