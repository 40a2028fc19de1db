/*
 * Holds the listings list exactly as given and hands the same list back, with no decoding.
 */
package f4

import com.velbevel.devplayer.models.EpgListing

/**
 * The panel's answer to an EPG request: its epg_listings, titles and descriptions Base64 as sent.
 */
class EpgResponse(private val epgListings: List<EpgListing>) {
    fun getEpgListings(): List<EpgListing> = epgListings
}
