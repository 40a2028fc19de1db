package app.ui;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

public final class PlayerSelectionInjectListener implements b.b_2 {
  public final PlayerSelectionActivityBase activity;

  public PlayerSelectionInjectListener(PlayerSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    PlayerSelectionActivityBase base = activity;
    // Setting the flag first stops a repeated callback from injecting this activity twice.
    if (!base.injected) {
      base.injected = true;
      ((PlayerSelectionInjectable) base.g()).injectPlayerSelection((PlayerSelectionActivity) base);
    }
  }
}
