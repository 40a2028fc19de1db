/*
 * Declares the call that fills a MoviesFragment's injected fields.
 */
package app.streams;

import app.movies.MoviesFragment;

/**
 * Injector of MoviesFragment: sets its pop-up helper.
 */
public interface Sortable {
    void injectMoviesFragment(MoviesFragment fragment);
}
