package app.ui

import androidx.activity.OnBackPressedCallback
import com.velbevel.devplayer.activities.MovieDetailActivity

/**
 * Activity-specific back navigation handler for [MovieDetailActivity].
 * Resets internal flags and closes the screen.
 */
class MovieDetailBackCallback(
    private val movieDetailActivity: MovieDetailActivity
) : OnBackPressedCallback(true) {

    /**
     * The callback is enabled from construction, so it takes every back press while it is
     * registered.
     */
    override fun handleOnBackPressed() {

        // Both flags are reset before finish(), so any code that runs while the screen closes sees
        // them cleared.
        movieDetailActivity.isBackEnabled = false

        movieDetailActivity.isExiting = false

        movieDetailActivity.finish()

    }

}
