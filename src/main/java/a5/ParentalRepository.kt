package a5

import app.data.ParentalSettings

/**
 * The parental lock of the categories, for the screens that show or change it.
 */
class ParentalRepository(val parentalSettings: ParentalSettings, val recentWatchStore: RecentWatchStore)
