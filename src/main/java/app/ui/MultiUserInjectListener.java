/*
 * Injects the multi-user activity the first time its context becomes available; the flag lives on
 * the activity, so repeated callbacks skip injection.
 */
package app.ui;

import com.velbevel.devplayer.activities.MultiUserActivity;

/** Field Injection */
public final class MultiUserInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final BaseBindingActivity activity;

  public MultiUserInjectListener(MultiUserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    BaseBindingActivity base = this.activity;
    if (!base.injected) {
      base.injected = true;
      // Throws ClassCastException if the component does not implement Refreshable.
      Refreshable injector = (Refreshable) base.generatedComponent();
      MultiUserActivity multiUserActivity = (MultiUserActivity) base;
      injector.injectMultiUserActivity();
    }
  }
}
