/*
 * Routes the button choice of the offline-copy dialog to one of SeriesDetailActivity's two episode
 * playback methods, passing along the episode it was built with.
 */
package app.ui;

import android.content.DialogInterface;

import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.models.EpisodeSeasonModel;

/**
 * Answers the "offline copy available" question for an episode: the positive button plays the
 * stored copy, any other button the episode from the panel.
 */
public final class EpisodeOfflinePlayListener implements DialogInterface.OnClickListener {
    public final SeriesDetailActivity activity;
    public final EpisodeSeasonModel episode;

    public EpisodeOfflinePlayListener(SeriesDetailActivity activity, EpisodeSeasonModel episode) {
        this.activity = activity;
        this.episode = episode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before playback starts, whichever button was pressed.
        dialog.dismiss();
        // Negative, neutral and any other value all take the online branch.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.playOfflineEpisode(episode);
        } else {
            activity.playEpisode(episode);
        }
    }
}
