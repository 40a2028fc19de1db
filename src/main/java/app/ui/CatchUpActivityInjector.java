/*
 * Context-available listener that injects a CatchUpActivity once. The first callback sets the
 * activity's injected flag, casts its generated component to CatchUpListener and calls
 * onCatchUpReady with the activity. Any later callback returns at the flag check.
 */
package app.ui;

import com.velbevel.devplayer.activities.CatchUpActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CatchUpActivityInjector implements OnContextAvailableListener {
  public final CatchUpActivityBase activity;

  public CatchUpActivityInjector(CatchUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    inject();
  }

  private void inject() {
    CatchUpActivityBase hiltActivity = activity;
    if (hiltActivity.injected) {
      return;
    }
    hiltActivity.injected = true;
    ((CatchUpListener) hiltActivity.generatedComponent()).onCatchUpReady((CatchUpActivity) hiltActivity);
  }
}
