/*
 * Injects itself through the component's movie injection and fixes the grid's type right after
 * creation.
 */
package app.movies

import android.os.Bundle
import app.streams.GridFragment
import app.streams.Sortable

/**
 * The movie categories, each row previewing its movies: the grid view fixed to "movie", with its
 * own injection.
 */
class MoviesFragment : GridFragment() {

    override fun inject() {
        (generatedComponent() as Sortable).injectMoviesFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so it overrides whatever type the base class set while
        // it was being created.
        type = "movie"
    }
}
