/*
 * Injection entry for ParentalControlActivity, invoked through ParentalControlInjectListener.
 */
package app.ui;

import com.velbevel.devplayer.activities.ParentalControlActivity;

public interface ParentalControlInjector {
  void injectParentalControl(ParentalControlActivity activity);
}
