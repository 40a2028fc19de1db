/*
 * Registers a BackPressCallback as a context listener when constructed; onBackUpInjected injects
 * the movie detail fields at most once, guarded by injected2.
 */
package app.ui;

import com.velbevel.devplayer.activities.MovieDetailActivity;

public abstract class MovieDetailInjectBase extends FullscreenBaseActivity {
  public boolean injected2 = false;

  public MovieDetailInjectBase() {
    addOnContextAvailableListener(new BackPressCallback(this));
  }

  @Override
  public final void onBackUpInjected() {
    if (!injected2) {
      injected2 = true;
      ((MovieDetailInjector) generatedComponent()).injectMovieDetailActivity((MovieDetailActivity) this);
    }
  }
}
