package app.ui;

import com.velbevel.devplayer.activities.AccountInfoActivity;

/**
 * Context-available listener of BaseHiltActivity: injects AccountInfoActivity once.
 */
public final class HiltInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final BaseHiltActivity activity;

  public HiltInjectListener(AccountInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    BaseHiltActivity base = this.activity;
    // The flag is set first, so a repeated callback never injects twice.
    if (!base.injected) {
      base.injected = true;
      DetailInjector injector = (DetailInjector) base.generatedComponent();
      injector.injectAccountInfoActivity();
    }
  }
}
