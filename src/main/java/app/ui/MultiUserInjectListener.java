package app.ui;

import com.velbevel.devplayer.activities.MultiUserActivity;

/** Field Injection */
public final class MultiUserInjectListener implements b.b_2 {
  public final BaseBindingActivity activity;

  public MultiUserInjectListener(MultiUserActivity activity) {
    this.activity = activity;
  }

  /**
   * Injects at most once. The flag is set before injecting, so a repeated callback is a no-op.
   */
  @Override
  public final void a() {
    BaseBindingActivity base = this.activity;
    if (!base.injected) {
      base.injected = true;
      Refreshable injector = (Refreshable) base.g();
      MultiUserActivity multiUserActivity = (MultiUserActivity) base;
      injector.injectMultiUserActivity();
    }
  }
}
