/*
 * Context-available listener that injects a SeriesDetailActivity once. It sets the injected flag,
 * then casts the generated component to SeriesDetailInjector and passes it the activity. Later
 * callbacks return at the flag check.
 */
package app.ui;

import com.velbevel.devplayer.activities.SeriesDetailActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SeriesDetailActivityInjector implements OnContextAvailableListener {
  public final SeriesDetailActivityBase activity;

  public SeriesDetailActivityInjector(SeriesDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    inject();
  }

  private void inject() {
    SeriesDetailActivityBase hiltActivity = activity;
    if (hiltActivity.injected) {
      return;
    }
    hiltActivity.injected = true;
    ((SeriesDetailInjector) hiltActivity.generatedComponent()).injectSeriesDetailActivity((SeriesDetailActivity) hiltActivity);
  }
}
