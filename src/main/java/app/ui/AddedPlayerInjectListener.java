/*
 * Injects the added-external-player activity the first time its context becomes available, using
 * the activity's injected flag to skip later callbacks.
 */
package app.ui;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

/** Field Injection */
public final class AddedPlayerInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AddedExternalPlayerBase activity;

  public AddedPlayerInjectListener(AddedExternalPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    AddedExternalPlayerBase base = this.activity;
    // The flag is set before injecting, so a repeated callback returns at once.
    if (!base.injected) {
      base.injected = true;
      // Throws ClassCastException if the component does not implement AddedExternalPlayerInjector.
      AddedExternalPlayerInjector injector = (AddedExternalPlayerInjector) base.generatedComponent();
      AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity) base;
      injector.injectAddedExternalPlayerActivity();
    }
  }
}
