/*
 * Context-available listener that performs the recording activity's one-time Hilt step. It sets
 * the injected flag, casts the generated component to ReadyListener and calls onReady. A second
 * callback stops at the flag check.
 */
package app.ui;

import com.velbevel.devplayer.activities.RecordingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RecordingActivityInjector implements OnContextAvailableListener {
  public final RecordingActivityBase activity;

  public RecordingActivityInjector(RecordingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    inject();
  }

  private void inject() {
    RecordingActivityBase hiltActivity = activity;
    if (hiltActivity.injected) {
      return;
    }
    // Setting the flag first means a repeated callback returns early even if onReady throws.
    hiltActivity.injected = true;
    ReadyListener component = (ReadyListener) hiltActivity.generatedComponent();
    RecordingActivity recordingActivity = (RecordingActivity) hiltActivity;
    component.onReady();
  }
}
