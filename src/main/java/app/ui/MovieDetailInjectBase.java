package app.ui;

import com.velbevel.devplayer.activities.MovieDetailActivity;

/**
 * The constructor registers the listener. onBackUpInjected injects at most once, guarded by
 * injected2.
 */
public abstract class MovieDetailInjectBase extends FullscreenBaseActivity {
  public boolean injected2 = false;

  public MovieDetailInjectBase() {
    c0(new MovieDetailInjectListener(this));
  }

  @Override
  public final void onBackUpInjected() {
    if (!injected2) {
      injected2 = true;
      ((MovieDetailInjector) g()).injectMovieDetailActivity((MovieDetailActivity) this);
    }
  }
}
