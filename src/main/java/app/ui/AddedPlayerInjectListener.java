package app.ui;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

/** Field Injection */
public final class AddedPlayerInjectListener implements b.b_2 {
  public final AddedExternalPlayerBase activity;

  public AddedPlayerInjectListener(AddedExternalPlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Injects at most once. The flag is set before injecting, so a repeated callback does nothing.
   */
  @Override
  public final void a() {
    AddedExternalPlayerBase base = this.activity;
    if (!base.injected) {
      base.injected = true;
      AddedExternalPlayerInjector injector = (AddedExternalPlayerInjector) base.g();
      AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity) base;
      injector.injectAddedExternalPlayerActivity();
    }
  }
}
