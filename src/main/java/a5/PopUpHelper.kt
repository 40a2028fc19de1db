package a5

import app.data.ExternalPlayerDataBase
import app.data.ParentalSettings
import app.data.RecentWatchDatabase

/**
 * What the stream lists and their pop-up menus read and change: the stored streams of a category,
 * the favourites and recently watched lists ([streamDataSource]), the external players and the
 * parental lock.
 */
class PopUpHelper(
    val externalPlayerDataBase: ExternalPlayerDataBase,
    val parentalSettings: ParentalSettings,
    val streamDataSource: RecentWatchDatabase,
    val playerRepository: PlayerRepository,
    val parentalRepository: ParentalRepository,
    val recentWatchStore: RecentWatchStore
)
