/*
 * Starts the person screen for a tapped cast member of a series and passes the TMDB model along as
 * an extra.
 */
package app.ui

import android.content.Intent
import app.adapters.CastAdapter
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.devplayer.tmdb.activities.PersonCastInfoActivity
import com.velbevel.devplayer.tmdb.models.TMDBCastModel

/**
 * Activity-specific listener used by [SeriesDetailActivity] to open
 * cast detail screen.
 */
class SeriesCastItemClickListener(private val seriesDetailActivity: SeriesDetailActivity) :
    CastAdapter.OnCastClickListener {

    override fun onCastClick(model: TMDBCastModel) {
        // The TMDB cast model is passed under the "model" key. The receiving screen must read the
        // same key.
        val i = Intent(seriesDetailActivity, PersonCastInfoActivity::class.java)
        // putExtra only accepts a Parcelable or Serializable model here.
        i.putExtra("model", model)
        // The screen is started from the activity's own context, so it joins that task without a
        // new-task flag.
        seriesDetailActivity.startActivity(i)
    }
}
