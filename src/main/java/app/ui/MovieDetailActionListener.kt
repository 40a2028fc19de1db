/*
 * Handles the movie detail screen's favourite and play actions, using the activity's current
 * stream model.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import callbacks.MovieActionCallback
import com.velbevel.devplayer.activities.MovieDetailActivity
import extensions.observeOnce
import kotlinx.coroutines.launch
import utils.PlayerUtils

class MovieDetailActionListener(
    private val activity: MovieDetailActivity
) : MovieActionCallback {

    override fun onFavoriteSelected() {
        // The observer is attached before the check is launched, so a status posted by the check
        // can reach it.
        activity.viewModel.favoriteStatus.observeOnce(activity, FavoriteObserver(activity))
        val viewModel = activity.viewModel
        // A missing stream model makes the check run with an empty id.
        val streamId = activity.streamDataModel?.streamId ?: ""
        viewModel.viewModelScope.launch {
            viewModel.checkFavorite(streamId)
        }
    }

    override fun onPlaySelected() {
        val model = activity.streamDataModel
        // Without a stream model, the play action does nothing.
        if (model != null) {
            PlayerUtils.playStream(activity, model, activity.streamType, activity.categoryId)
        }
    }
}
