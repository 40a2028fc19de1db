/*
 * Runs one of two LiveData reactions, picked by kind, against the activity passed in. With kind 0
 * the owner is treated as a MovieDetailActivity and the emitted value as a Boolean: true opens an
 * offline-or-online choice dialog, false plays the activity's stream directly. Any other kind
 * treats the owner as a RecordingActivity and the value as its list of files, then redraws the
 * list and hides the loading spinner.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.binding.RecordingBinding;
import utils.DialogUtils;
import utils.PlayerUtils;
import app.views.ViewUtils;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.neplustv.R;

import java.util.ArrayList;

public final class ActivityLiveDataObserver implements Observer {

    /**
     * Selects the branch in onChanged and so also the type owner is cast to: 0 needs a
     * MovieDetailActivity, any other value needs a RecordingActivity, or the cast fails.
     */
    public final int kind;

    public final AppCompatActivity owner;

    public ActivityLiveDataObserver(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) this.owner;
                // Unboxing means a null emission throws here instead of falling through to direct
                // playback.
                boolean booleanValue = (Boolean) obj;
                if (booleanValue) {
                    // Ask whether the downloaded copy or the online stream should be played
                    String string = movieDetailActivity.getString(R.string.offline_video_available);
                    OfflinePlayListener listener = new OfflinePlayListener(movieDetailActivity);
                    String string2 = movieDetailActivity.getString(R.string.play_offline);
                    String string3 = movieDetailActivity.getString(R.string.play_online);
                    DialogUtils.showDialog(movieDetailActivity, "", string, listener, string2, string3, true);
                    return;
                }
                // Without a stream model nothing happens, so a false emission before the model is
                // loaded is silently dropped.
                StreamDataModel streamDataModel = movieDetailActivity.streamDataModel;
                if (streamDataModel != null) {
                    PlayerUtils.playStream(movieDetailActivity, streamDataModel, movieDetailActivity.streamType, movieDetailActivity.categoryId);
                    return;
                }
                return;
            default:
                RecordingActivity recordingActivity = (RecordingActivity) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                // The list is stored on the activity before setupRecyclerView is called, and the
                // progress bar is hidden only after that call returns.
                recordingActivity.fileModels = arrayList;
                recordingActivity.setupRecyclerView();
                ViewUtils.hideView(((RecordingBinding) recordingActivity.getBinding()).loadingLt.progressBar, true);
                return;
        }
    }
}
