/*
 * Adds one popup item per external player, titled with its app name, after the items the popup
 * already holds.
 */
package app.menu

import androidx.appcompat.widget.PopupMenu
import com.velbevel.devplayer.models.ExternalPlayerModelClass

/**
 * Adds the user's external players to a "play with" popup, after its own items.
 */
object PopupMenuUtils {

    /** Item ids of the added players start here; the player at index i gets FIRST_PLAYER_ID + i. */
    const val FIRST_PLAYER_ID = 1000

    @JvmStatic
    fun addExternalPlayers(popup: PopupMenu, players: List<ExternalPlayerModelClass>) {
        // The order argument is the item count at each add, so the players follow everything
        // already in the menu, in list order. With 3 items already there, the players take orders
        // 3, 4 and 5.
        players.forEachIndexed { index, player ->
            popup.menu.add(0, FIRST_PLAYER_ID + index, popup.menu.size(), player.appName)
        }
    }
}
