/*
 * Maps the offline-copy dialog's button to MovieDetailActivity's stored or online playback.
 */
package app.ui;

import android.content.DialogInterface;

import com.velbevel.devplayer.activities.MovieDetailActivity;

/**
 * Answers the "offline copy available" question on the movie detail: the positive button plays the
 * stored copy, any other button the stream from the panel.
 */
public final class OfflinePlayListener implements DialogInterface.OnClickListener {
    public final MovieDetailActivity activity;

    public OfflinePlayListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog before either playback path starts.
        dialog.dismiss();
        // Only BUTTON_POSITIVE selects the stored copy; negative, neutral or any other value plays
        // online.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.playOffline();
        } else {
            activity.playOnline();
        }
    }
}
