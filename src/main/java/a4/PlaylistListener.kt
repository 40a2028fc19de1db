/*
 * One-method callback that receives the picked PlaylistItem, so a lambda can implement it.
 */
package a4

import b4.PlaylistItem

/**
 * A playlist was picked from the playlist list.
 */
fun interface PlaylistListener {
    fun onPlaylistSelected(playlist: PlaylistItem)
}
