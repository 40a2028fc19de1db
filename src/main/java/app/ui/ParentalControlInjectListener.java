/*
 * Injects a ParentalControlActivity at most once: the first context-available callback sets the
 * base's injected flag, then hands the activity to injectParentalControl on its component, cast to
 * ParentalControlInjector.
 */
package app.ui;

import com.velbevel.devplayer.activities.ParentalControlActivity;

public final class ParentalControlInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final ParentalControlActivityBase activity;

  public ParentalControlInjectListener(ParentalControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    ParentalControlActivityBase base = activity;
    if (!base.injected) {
      base.injected = true;
      ((ParentalControlInjector) base.generatedComponent()).injectParentalControl((ParentalControlActivity) base);
    }
  }
}
