/*
 * Two actions, so implementers provide both; there is no lambda form.
 */
package callbacks

/**
 * The movie detail screen's actions: mark as favourite, and play.
 */
interface MovieActionCallback {
    fun onFavoriteSelected()
    fun onPlaySelected()
}
