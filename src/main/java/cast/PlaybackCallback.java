/*
 * A one-shot RemoteMediaClient callback: it watches the client it was built with and removes
 * itself after the first playing status.
 */
package cast;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Follows a stream loaded on the cast receiver: once the receiver plays it, says so and stops listening.
 */
public final class PlaybackCallback extends RemoteMediaClient.Callback {
    private final Context context;
    private final RemoteMediaClient client;

    public PlaybackCallback(Context context, RemoteMediaClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public void onStatusUpdated() {
        MediaStatus status = client.getMediaStatus();
        // A null status, or any other state such as buffering or paused, keeps it listening.
        if (status != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
            Toast.makeText(context, com.velbevel.neplustv.R.string.casting_started, Toast.LENGTH_SHORT).show();
            // Unregistering here makes the toast show once, not on every later status update.
            client.unregisterCallback(this);
        }
    }
}
