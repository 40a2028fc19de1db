/*
 * Declares the hook that sets fields on the FileExoIJKPlayerActivity instance passed in.
 */
package app.media;

import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity;

/**
 * Injector of the local-file player FileExoIJKPlayerActivity: sets its playerUtils.
 */
public interface MediaInjector {
    void injectFileExoIJKPlayerActivity(FileExoIJKPlayerActivity activity);
}
