package b4

/**
 * One playlist of the playlist list, shown by its title.
 */
data class PlaylistItem(
    val title: String? = null
)
