/*
 * Declares the single injection method for the movie-detail activity.
 */
package app.ui;

import com.velbevel.devplayer.activities.MovieDetailActivity;

public interface MovieDetailInjector {
    void injectMovieDetailActivity(MovieDetailActivity activity);
}
