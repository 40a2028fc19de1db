/*
 * Declares the single call that fills an ExoPlayerActivity's dependencies in place.
 */
package app.player;

import com.velbevel.devplayer.players.exo.ExoPlayerActivity;

/**
 * Injector of ExoPlayerActivity: sets its playerUtils.
 */
public interface PlayerInjector {
    void injectExoPlayerActivity(ExoPlayerActivity activity);
}
