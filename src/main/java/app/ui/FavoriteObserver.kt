/*
 * Toggles the current movie's favourite state through the activity's view model and confirms the
 * change with a toast.
 */
package app.ui

import androidx.lifecycle.Observer
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.velbevel.neplustv.R
import utils.AppConstants

/**
 * Gets the movie's favourite state once, after a tap on the favourite button, and flips it:
 * a favourite is removed, any other movie is added.
 */
class FavoriteObserver(private val activity: MovieDetailActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Without a loaded stream model, the value is ignored and no toast appears.
        val model = activity.streamDataModel ?: return
        val viewModel = activity.viewModel
        val message: String
        if (value) {
            viewModel.removeFavorite(model)
            message = activity.getString(R.string.removed_from_favourite)
        } else {
            // Adding also records the activity's category id with the favourite.
            viewModel.addFavorite(model, activity.categoryId)
            message = activity.getString(R.string.added_to_favourite)
        }
        AppConstants.makeToast(3000, 1, activity, message).show()
    }
}
