/*
 * Opens the person details screen when a cast member is tapped on the movie detail screen, passing
 * the tapped cast model as the "model" extra.
 */
package app.ui

import android.content.Intent
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.velbevel.devplayer.tmdb.activities.PersonCastInfoActivity
import com.velbevel.devplayer.tmdb.models.TMDBCastModel
import app.adapters.CastAdapter

class CastItemClickListener(
    private val activity: MovieDetailActivity
) : CastAdapter.OnCastClickListener {
    override fun onCastClick(model: TMDBCastModel) {
        activity.startActivity(
            Intent(
                activity, PersonCastInfoActivity::class.java
            ).putExtra("model", model)
        )
    }
}
