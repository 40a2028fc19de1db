/*
 * Performs back-up injection at most once: on the first context-available callback it sets the
 * activity's injected flag, then calls injectBackUp() on its component, cast to
 * FilterChangeListener.
 */
package app.ui;

import com.velbevel.devplayer.activities.BackUpActivity;

public final class BackUpInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final BackUpActivityBase activity;

  public BackUpInjectListener(BackUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    BackUpActivityBase base = activity;
    if (!base.injected) {
      base.injected = true;
      FilterChangeListener listener = (FilterChangeListener) base.generatedComponent();
      BackUpActivity backUpActivity = (BackUpActivity) base;
      listener.injectBackUp();
    }
  }
}
