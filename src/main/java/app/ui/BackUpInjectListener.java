package app.ui;

import com.velbevel.devplayer.activities.BackUpActivity;

public final class BackUpInjectListener implements b.b_2 {
  public final BackUpActivityBase activity;

  public BackUpInjectListener(BackUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    BackUpActivityBase base = activity;
    // The flag is set before injecting, so a repeated callback never injects this activity twice.
    if (!base.injected) {
      base.injected = true;
      FilterChangeListener listener = (FilterChangeListener) base.g();
      BackUpActivity backUpActivity = (BackUpActivity) base;
      listener.injectBackUp();
    }
  }
}
