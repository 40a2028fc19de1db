package app.ui;

import com.velbevel.devplayer.activities.RecordingActivity;

import b.ContextAvailableListener;

/**
 * Runs injection for RecordingActivity once its context becomes available.
 */
public final class RecordingActivityInjector implements ContextAvailableListener {
  public final RecordingActivityBase activity;

  public RecordingActivityInjector(RecordingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable() {
    inject();
  }

  private void inject() {
    RecordingActivityBase hiltActivity = activity;
    // The flag stops a second callback from notifying the component again.
    if (hiltActivity.injected) {
      return;
    }
    hiltActivity.injected = true;
    ReadyListener component = (ReadyListener) hiltActivity.g();
    RecordingActivity recordingActivity = (RecordingActivity) hiltActivity;
    component.onReady();
  }
}
