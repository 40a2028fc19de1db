/*
 * Performs AccountInfoActivity's one-time injection when its context becomes available, by casting
 * the activity's component to AccountInfoInjector.
 */
package app.ui;

import com.velbevel.devplayer.activities.AccountInfoActivity;

/**
 * Context-available listener of BaseHiltActivity: injects AccountInfoActivity once.
 */
public final class AccountInfoInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * Held as BaseHiltActivity, which carries both the injected flag and generatedComponent.
   */
  public final BaseHiltActivity activity;

  public AccountInfoInjectListener(AccountInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    // The flag is set first, so a repeated callback never injects twice.
    if (!activity.injected) {
      activity.injected = true;
      ((AccountInfoInjector) activity.generatedComponent()).injectAccountInfoActivity();
    }
  }
}
