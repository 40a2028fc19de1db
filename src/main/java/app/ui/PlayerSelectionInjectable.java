/*
 * Declares one injection method taking the player selection activity.
 */
package app.ui;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

public interface PlayerSelectionInjectable {
    void injectPlayerSelection(PlayerSelectionActivity playerSelectionActivity);
}
