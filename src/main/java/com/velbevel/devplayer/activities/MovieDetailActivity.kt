/*
 * Builds the movie detail screen from the "model" extra and fills it from the view model. onCreate
 * reads the extras, closes if there is no model, then calls setupActions before setupObservers,
 * because the movieInfo observer reads the trailer button's visibility that setupActions sets.
 * loadMovieInfo fills the info and cover. The play button asks checkOffline; the answer goes to
 * ActivityLiveDataObserver, which leads to playOffline or playOnline. playOffline fills
 * offlineFile, which FileModelObserver opens. Favourite state arrives through favoriteStatus and
 * is drawn by showFavorite.
 */
package com.velbevel.devplayer.activities

import a5.ParentalRepository
import a5.PopUpHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CastAdapter
import app.binding.MovieDetailBinding
import x3.AppPreferences
import app.ui.ActivityLiveDataObserver
import app.ui.CastItemClickListener
import app.ui.FileModelObserver
import app.ui.MovieDetailActionListener
import app.ui.MovieDetailBackCallback
import app.ui.MovieDetailInjectBase
import com.bumptech.glide.Glide
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.velbevel.neplustv.R
import d5.RecentWatchHelper
import kotlinx.coroutines.launch

/**
 * A movie's detail: its info from the panel (and the cast from TMDB), favourite, play (online or
 * the stored offline copy) and the trailer.
 */
class MovieDetailActivity : MovieDetailInjectBase() {

    lateinit var popUpHelper: PopUpHelper
    lateinit var recentWatchHelper: RecentWatchHelper
    lateinit var parentalRepository: ParentalRepository

    /**
     * Holds movie info, cast, favourite and offline state for this screen.
     */
    val viewModel: MovieSeriesViewModel by viewModels()

    /** The movie shown, from the "model" extra. */
    @JvmField
    var streamDataModel: StreamDataModel? = null

    @JvmField
    var streamType: String = "movie"

    @JvmField
    var categoryId: String = ""

    /** Cleared by the back callback before the screen closes. */
    var isBackEnabled = true
    /**
     * isExiting and isBackEnabled are shared with the back callback registered in onCreate.
     */
    var isExiting = false

    /** The YouTube id of the movie's trailer; empty when the panel gives none. */
    private var trailerId = ""

    /**
     * The binding of the included action row, bound to the view inside the content layout.
     */
    private lateinit var actions: MovieDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_detail)
        // The include must already be in the layout, so this binding comes after setContentView.
        actions = MovieDetailBinding.bind(view(R.id.includeActions))
        // The callback is tied to this activity's lifecycle, so it stops running once the screen
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, MovieDetailBackCallback(this))

        @Suppress("DEPRECATION")
        streamDataModel = intent.getParcelableExtra(EXTRA_MODEL)
        streamType = intent.getStringExtra(EXTRA_TYPE) ?: "movie"
        // A missing extra falls back to the model's category, and then to "".
        categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID) ?: streamDataModel?.categoryId ?: ""
        val model = streamDataModel
        // Closing here, before any view is filled, means nothing below ever sees a null model.
        if (model == null) {
            finish()
            return
        }
        view<TextView>(R.id.tvTitle).text = model.name
        view<View>(R.id.ivBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // setupActions has to run first: the movieInfo observer checks the trailer button's
        // visibility that it sets.
        setupActions()
        setupObservers(model)
        // An empty id is still sent when the model has no streamId.
        viewModel.loadMovieInfo(model.streamId ?: "")
    }

    private fun setupActions() {
        val listener = MovieDetailActionListener(this)
        // The play button first asks whether an offline copy exists (ActivityLiveDataObserver)
        actions.playLayout?.setOnClickListener { viewModel.checkOffline(streamDataModel?.streamId ?: "") }
        actions.favouriteLayout.setOnClickListener { listener.onFavoriteSelected() }
        actions.watchTrailerLayout.setOnClickListener { openTrailer() }
        // The trailer button shows only when the enableMovieTrailer setting is on; it is off when
        // the preferences are missing.
        val showTrailer = AppPreferences.preferences?.getBoolean("enableMovieTrailer", false) ?: false
        actions.watchTrailerLayout.visibility = if (showTrailer) View.VISIBLE else View.GONE
        // Download, playlist and info are never offered on this screen.
        actions.downloadLayout.visibility = View.GONE
        actions.playlistLayout.visibility = View.GONE
        actions.infoLayout.visibility = View.GONE
    }

    private fun setupObservers(model: StreamDataModel) {
        viewModel.offlineAvailable.observe(this, ActivityLiveDataObserver(this, 0))
        viewModel.offlineFile.observe(this, FileModelObserver(this))
        // Null counts as not a favourite.
        viewModel.favoriteStatus.observe(this) { showFavorite(it == true) }
        viewModel.movieInfo.observe(this) { info ->
            if (info == null) return@observe
            view<TextView>(R.id.tvPlot).text = info.plot
            view<TextView>(R.id.tvRating).text = info.rating
            view<TextView>(R.id.tvGenre).text = info.genre
            view<TextView>(R.id.tvReleaseDate).text = info.releaseDate
            // A missing trailer leaves trailerId empty, which turns the trailer button into a
            // no-op.
            trailerId = info.youtubeTrailer ?: ""
            // With the trailer offered and "auto play the movie trailer" on, the trailer starts by itself
            if (actions.watchTrailerLayout.visibility == View.VISIBLE && AppPreferences.preferences?.getBoolean("autoPlayMovieTrailer", false) == true) openTrailer()
            val cover = view<ImageView>(R.id.ivCover)
            // With no cover address, the image view keeps its layout default.
            if (!info.cover.isNullOrEmpty()) Glide.with(this).load(info.cover).into(cover)
        }
        viewModel.cast.observe(this) { cast ->
            val castView = view<RecyclerView>(R.id.rvCast)
            castView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            castView.adapter = CastAdapter(cast ?: arrayListOf(), CastItemClickListener(this))
        }
        // The favourite check runs in the view model's scope, so it is not cancelled when the
        // activity is recreated.
        viewModel.viewModelScope.launch { viewModel.checkFavorite(model.streamId ?: "") }
    }

    /** Shows whether the movie is a favourite on the heart and its label. */
    fun showFavorite(isFavorite: Boolean) {
        // Called from the favoriteStatus observer, and through the listener after a toggle.
        actions.heartIcon.setImageDrawable(
            ContextCompat.getDrawable(this, if (isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart)
        )
        actions.favouriteText.text = getString(if (isFavorite) R.string.remove_favourite else R.string.add_favourite)
    }

    /** Plays the stored offline copy: the view model finds it and FileModelObserver opens it. */
    fun playOffline() {
        // The stream id is the key for the offline copy; a missing id sends "".
        viewModel.loadOfflineFile(streamDataModel?.streamId ?: "")
    }

    /** Plays the movie from the panel with the chosen movie player. */
    fun playOnline() {
        // A new listener each time, bound to this activity.
        MovieDetailActionListener(this).onPlaySelected()
    }

    private fun openTrailer() {
        // Without a trailer id, neither the button nor auto play opens a player.
        if (trailerId.isEmpty()) return
        // The trailer player shows its controls as the trailer setting says
        startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra("youtube_trailer", trailerId)
            .putExtra("controls", AppPreferences.preferences?.getBoolean("showMovieTrailerControls", false) == true))
    }

    /** The view with [id] in this screen's layout. */
    private fun <T : View> view(id: Int): T = ActivityCompat.requireViewById(this, id)

    companion object {
        const val STATE_DEFAULT = 0
        const val EXTRA_MODEL = "model"
        const val EXTRA_TYPE = "type"
        const val EXTRA_CATEGORY_ID = "category_id"
    }
}
