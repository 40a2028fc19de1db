/*
 * Runs injection for the stream fragment activity a single time, on the first context-available
 * callback.
 */
package app.ui;

import com.velbevel.devplayer.activities.StreamFragmentActivity;

public final class StreamFragmentInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ui.StreamFragmentActivityBase activity;

    public StreamFragmentInjector(StreamFragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onContextAvailable(android.content.Context context) {
        ui.StreamFragmentActivityBase activity = this.activity;
        if (!activity.injected) {
            // Setting the flag first keeps later callbacks from injecting again; the component
            // must implement StreamFragmentEntryPoint or the cast fails.
            activity.injected = true;
            StreamFragmentEntryPoint entryPoint = (StreamFragmentEntryPoint) activity.generatedComponent();
            StreamFragmentActivity streamFragmentActivity = (StreamFragmentActivity) activity;
            entryPoint.injectStreamFragment();
        }
    }
}
