/*
 * Same shape as the other player injectors: one void call that fills the live activity's fields.
 */
package app.player;

import com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity;

/**
 * Injector of StreamLiveExoIJKPlayerActivity: sets its playerUtils.
 */
public interface PlayerScreenInjector {
    void injectStreamLiveExoIJKPlayerActivity(StreamLiveExoIJKPlayerActivity activity);
}
