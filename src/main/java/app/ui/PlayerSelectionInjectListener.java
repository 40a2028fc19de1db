/*
 * Injects a PlayerSelectionActivity at most once: the first context-available callback sets
 * injected, then passes the activity to injectPlayerSelection on its component, cast to
 * PlayerSelectionInjectable.
 */
package app.ui;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

public final class PlayerSelectionInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final PlayerSelectionActivityBase activity;

  public PlayerSelectionInjectListener(PlayerSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    PlayerSelectionActivityBase base = activity;
    if (!base.injected) {
      base.injected = true;
      ((PlayerSelectionInjectable) base.generatedComponent()).injectPlayerSelection((PlayerSelectionActivity) base);
    }
  }
}
