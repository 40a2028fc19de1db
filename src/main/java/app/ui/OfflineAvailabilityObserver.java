/*
 * Observes a Boolean for an episode and chooses how to play it. True shows a dialog offering
 * offline or online playback, with EpisodeOfflinePlayListener handling the choice. False calls
 * playEpisode on the activity directly. The observed value must be a non-null Boolean, since the
 * cast and unboxing throw otherwise.
 */
package app.ui;

import utils.DialogUtils;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.neplustv.R;

public final class OfflineAvailabilityObserver implements androidx.lifecycle.Observer {
    public final SeriesDetailActivity activity;
    public final EpisodeSeasonModel episode;

    public OfflineAvailabilityObserver(SeriesDetailActivity activity, EpisodeSeasonModel episode) {
        this.activity = activity;
        this.episode = episode;
    }

    @Override
    public final void onChanged(Object obj) {
        SeriesDetailActivity seriesActivity = activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seriesActivity, "this$0");
        EpisodeSeasonModel episodeModel = episode;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episodeModel, "$episodeModel");
        // Each emission triggers its own action, so repeated true values show the dialog again.
        if (((Boolean) obj).booleanValue()) {
            String string = seriesActivity.getString(R.string.offline_video_available);
            String string2 = seriesActivity.getString(R.string.play_offline);
            String string3 = seriesActivity.getString(R.string.play_online);
            EpisodeOfflinePlayListener onClickListener = new EpisodeOfflinePlayListener(seriesActivity, episodeModel);
            // The title is empty; the message and both button labels come from string resources.
            DialogUtils.showDialog(seriesActivity, "", string, onClickListener, string2, string3, true);
            return;
        }
        seriesActivity.playEpisode(episodeModel);
    }
}
