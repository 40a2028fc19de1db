package app.ui;

import com.velbevel.devplayer.activities.SeriesDetailActivity;

import b.ContextAvailableListener;

/**
 * Runs injection for SeriesDetailActivity once its context becomes available.
 */
public final class SeriesDetailActivityInjector implements ContextAvailableListener {
  public final SeriesDetailActivityBase activity;

  public SeriesDetailActivityInjector(SeriesDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable() {
    inject();
  }

  private void inject() {
    SeriesDetailActivityBase hiltActivity = activity;
    // The flag limits the ready callback to one call, even if the context callback fires again.
    if (hiltActivity.injected) {
      return;
    }
    hiltActivity.injected = true;
    ((SeriesDetailListener) hiltActivity.g()).onSeriesDetailReady((SeriesDetailActivity) hiltActivity);
  }
}
