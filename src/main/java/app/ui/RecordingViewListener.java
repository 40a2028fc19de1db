/*
 * Handles two recording-screen clicks, chosen by type. Type 0 saves the video detail view setting
 * and rebuilds the search and the list. Any other type opens the sort dialog, seeded with the
 * saved sort order.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.velbevel.devplayer.activities.RecordingActivity;

import app.ui.dialogs.DialogHelper;
import app.videos.PreferenceHolder;

public final class RecordingViewListener implements View.OnClickListener {
    public final int type;
    public final RecordingActivity activity;

    public RecordingViewListener(RecordingActivity recordingActivity, int type) {
        this.type = type;
        this.activity = recordingActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        RecordingActivity recordingActivity = this.activity;
        switch (type) {
            case 0: {
                int defaultState = RecordingActivity.STATE_DEFAULT;
                SharedPreferences.Editor editor = PreferenceHolder.editor;
                if (editor != null) {
                    editor.putBoolean("videodetailviewtype", true);
                }
                // The editor is read again before apply; if it is null, neither the flag nor the
                // apply happens, but the rebuild below still runs.
                SharedPreferences.Editor editor2 = PreferenceHolder.editor;
                if (editor2 != null) {
                    editor2.apply();
                }
                recordingActivity.setupSearch();
                recordingActivity.setupRecyclerView();
                break;
            }
            default: {
                int defaultState = RecordingActivity.STATE_DEFAULT;
                SharedPreferences sharedPreferences = PreferenceHolder.preferences;
                // Falls back to sort 0 when preferences are unavailable or hold no value; the
                // dialog gets a RecordingSortListener bound to this activity.
                int sortType = sharedPreferences != null ? sharedPreferences.getInt("videodetailsort", 0) : 0;
                DialogHelper.showSortDialog(recordingActivity, sortType, new RecordingSortListener(recordingActivity));
                break;
            }
        }
    }
}
