/*
 * Context-available listener that runs Hilt injection for a ClearActivity at most once, guarded by
 * the injected flag on ClearActivityBase.
 */
package app.ui;

import com.velbevel.devplayer.activities.ClearActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ClearActivityInjector implements OnContextAvailableListener {
  public final ClearActivityBase activity;

  public ClearActivityInjector(ClearActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    inject();
  }

  private void inject() {
    ClearActivityBase hiltActivity = activity;
    if (hiltActivity.injected) {
      return;
    }
    // The flag is set before the component call, so a repeated callback returns early even if that
    // call throws.
    hiltActivity.injected = true;
    // The generated component must implement ClearActivityEntryPoint, or this cast throws
    // ClassCastException.
    ClearActivityEntryPoint component = (ClearActivityEntryPoint) hiltActivity.generatedComponent();
    ClearActivity clearActivity = (ClearActivity) hiltActivity;
    component.inject();
  }
}
