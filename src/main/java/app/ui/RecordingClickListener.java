/*
 * Routes clicks for the recording screen by type: type 0 acts as Back and any other type resets
 * the search.
 */
package app.ui;

import android.view.View;

import com.velbevel.devplayer.activities.RecordingActivity;

public final class RecordingClickListener implements View.OnClickListener {
    public final int type;
    public final RecordingActivity activity;

    public RecordingClickListener(RecordingActivity recordingActivity, int type) {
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
                // Going through the dispatcher lets registered back callbacks run first; with none
                // registered, the activity's default back behaviour applies.
                recordingActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                int defaultState = RecordingActivity.STATE_DEFAULT;
                recordingActivity.resetSearch();
                break;
            }
        }
    }
}
