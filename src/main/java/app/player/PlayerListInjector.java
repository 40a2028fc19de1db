/*
 * Has one method, called with the activity whose fields are to be set; it returns nothing.
 */
package app.player;

import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity;

/**
 * Injector of StreamExoIJKPlayerActivity: sets its playerUtils.
 */
public interface PlayerListInjector {
    void injectStreamExoIJKPlayerActivity(StreamExoIJKPlayerActivity activity);
}
