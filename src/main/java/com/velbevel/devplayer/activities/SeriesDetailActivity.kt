/*
 * Shows one series from the launch intent and fills its page from the view model's live data.
 * setupViews reads the model and category first; setupObservers then subscribes to series info,
 * seasons, cast, offline file and favourite status, and starts the load only after that, so every
 * result finds its observer already attached. The seasons map, keyed by season number, is the
 * shared state. showSeason picks one season's episodes for the list, and playEpisode hands that
 * same season to the player as the queue. A tapped episode first goes through an offline check,
 * whose answer is passed to OfflineAvailabilityObserver.
 */
package com.velbevel.devplayer.activities

import a5.ParentalRepository
import a5.PopUpHelper
import android.app.Dialog
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CastAdapter
import app.binding.ExpandableViewHolder
import app.binding.SeriesDetailBinding
import x3.AppPreferences
import app.ui.SeriesCastItemClickListener
import app.ui.FocusScrollListener
import app.ui.OfflineAvailabilityObserver
import app.ui.ReadMoreSpan
import app.ui.SeriesDetailActivityBase
import app.ui.SeriesDetailRefreshListener
import app.ui.adapters.EpisodeAdapter
import app.ui.adapters.SeasonAdapter
import com.bumptech.glide.Glide
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity
import com.velbevel.neplustv.R
import d5.RecentWatchHelper
import extensions.observeOnce
import kotlinx.coroutines.launch
import utils.ActivationData
import utils.PlayerUtils

/**
 * A series' detail: info, seasons and episodes from the panel (the cast from TMDB); an episode
 * plays online or from its stored offline copy; the plot folds with read more / show less.
 */
class SeriesDetailActivity : SeriesDetailActivityBase<SeriesDetailBinding>() {

    lateinit var parentalRepository: ParentalRepository
    lateinit var recentWatchHelper: RecentWatchHelper
    lateinit var popUpHelper: PopUpHelper

    val viewModel: MovieSeriesViewModel by viewModels()

    /** The series shown, from the "model" extra. */
    var seriesModel: StreamDataModel? = null

    /**
     * The intent's category extra, else the model's own category, else empty. It is copied into
     * every episode stream and passed along when the series is added to favourites.
     */
    private var categoryId = ""
    /**
     * Episodes by season number. The whole map is replaced on each seasons update, and it stays
     * empty until the first update arrives.
     */
    private var seasons: Map<Int, List<EpisodeSeasonModel>> = emptyMap()
    /**
     * The season on screen. It survives a reload when the new map still has it, and it is null
     * when there are no seasons.
     */
    private var selectedSeason: Int? = null
    /**
     * The YouTube trailer id from the series info; while it is empty, openTrailer does nothing.
     */
    private var trailerId = ""

    override fun setupViews() {
        @Suppress("DEPRECATION")
        seriesModel = intent.getParcelableExtra(MovieDetailActivity.EXTRA_MODEL)
        // Falls back step by step: with no category extra and a model whose categoryId is null,
        // the result is "".
        categoryId = intent.getStringExtra(MovieDetailActivity.EXTRA_CATEGORY_ID) ?: seriesModel?.categoryId ?: ""
        val model = seriesModel
        // Without a model there is nothing to show or load, so the screen closes; reloadData also
        // returns early in this case.
        if (model == null) {
            finish()
            return
        }
        binding.appBar.titleView.text = model.name
        binding.tvTitle.text = model.name
        binding.rvEpisodes.layoutManager = LinearLayoutManager(this)
        binding.rvCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The trailer button shows only when the series trailer setting is on. It stays hidden by
        // default, and also while the preferences are null.
        val showTrailer = AppPreferences.preferences?.getBoolean("enableSeriesTrailer", false) ?: false
        binding.btnTrailer.visibility = if (showTrailer) View.VISIBLE else View.GONE
    }

    override fun setupObservers() {
        // A null info counts as a failed load and offers a retry. In both cases the spinner that
        // reloadData showed is hidden first.
        viewModel.seriesInfo.observe(this) { info ->
            binding.progressBar.visibility = View.GONE
            if (info == null) {
                showRetry()
                return@observe
            }
            showPlot(info.plot ?: "")
            binding.tvRating.text = info.rating
            binding.tvGenre.text = info.genre
            binding.tvReleaseDate.text = info.releaseDate
            trailerId = info.youtubeTrailer ?: ""
            // With the trailer offered and "auto play the series trailer" on, the trailer starts by itself
            if (binding.btnTrailer.visibility == View.VISIBLE && AppPreferences.preferences?.getBoolean("autoPlaySeriesTrailer", false) == true) openTrailer()
            // An empty or missing cover loads nothing, so ivCover keeps whatever it showed before.
            if (!info.cover.isNullOrEmpty()) Glide.with(this).load(info.cover).into(binding.ivCover)
        }
        viewModel.seasons.observe(this) { map ->
            seasons = map ?: emptyMap()
            // The lowest season number is the fallback, because map keys come in no guaranteed
            // order.
            val first = seasons.keys.minOrNull()
            // Keeps the chosen season if the new map has it. For example, with seasons {2, 3, 5}
            // and 4 selected, season 2 is shown; an empty map gives null and an empty episode
            // list.
            showSeason(if (selectedSeason != null && seasons.containsKey(selectedSeason)) selectedSeason else first)
        }
        viewModel.seriesCast.observe(this) { cast ->
            binding.rvCast.adapter = CastAdapter(cast ?: arrayListOf(), SeriesCastItemClickListener(this))
        }
        // Only a non-null file starts playback. It is typed as a video and passed to the file
        // player under "model".
        viewModel.offlineFile.observe(this) { file ->
            if (file != null) {
                file.setType("type_video")
                startActivity(Intent(this, FileExoIJKPlayerActivity::class.java).putExtra("model", file))
            }
        }
        viewModel.favoriteStatus.observe(this) { showFavorite(it == true) }
        // Loading starts last, after every observer above is in place.
        reloadData()
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.tvSeason.setOnClickListener { showSeasonChooser() }
        binding.btnTrailer.setOnClickListener { openTrailer() }
        binding.btnFavourite.setOnClickListener { toggleFavorite() }
        // On TV, focus on the title brings the page back to its top
        if (ActivationData.isTvDevice(this)) binding.tvTitle.onFocusChangeListener = FocusScrollListener(0, binding)
    }

    /** Loads the series' info, seasons and episodes from the panel again. */
    fun reloadData() {
        val model = seriesModel ?: return
        binding.progressBar.visibility = View.VISIBLE
        // A null streamId is sent as "".
        viewModel.loadSeriesInfo(model.streamId ?: "")
        // checkFavorite runs in a coroutine on the view model's scope instead of inside this call.
        viewModel.viewModelScope.launch { viewModel.checkFavorite(model.streamId ?: "") }
    }

    /** A failed load offers to load again. */
    private fun showRetry() {
        // A retry reloads through SeriesDetailRefreshListener; cancel just leaves the page as it
        // is.
        val listener = SeriesDetailRefreshListener(this)
        AlertDialog.Builder(this)
            .setMessage(R.string.load_failed)
            .setPositiveButton(R.string.retry) { dialog, _ ->
                dialog.dismiss()
                listener.onRefresh()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showSeason(season: Int?) {
        selectedSeason = season
        // The label is the season string followed by the number, and it is blank when no season is
        // chosen.
        binding.tvSeason.text = if (season == null) "" else "${getString(R.string.sessons)} $season"
        val episodes = if (season == null) emptyList() else seasons[season] ?: emptyList()
        // A new adapter is built for every season switch. Tapping an episode goes through the
        // offline check, not straight to playback.
        binding.rvEpisodes.adapter = EpisodeAdapter(episodes) { checkOffline(it) }
    }

    private fun showSeasonChooser() {
        // With no seasons loaded, the chooser does not open.
        if (seasons.isEmpty()) return
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.show_category_dialog)
        dialog.findViewById<View>(R.id.ivCancel)?.setOnClickListener(app.ui.DialogDismissListener(dialog, 1))
        // If the layout lacks the list, the dialog is never shown.
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView) ?: return
        list.layoutManager = LinearLayoutManager(this)
        // Seasons are listed in ascending order with the current one passed in. A pick calls
        // showSeason whatever newRequestSend says, and the dismiss callback closes the dialog.
        list.adapter = SeasonAdapter(
            ArrayList(seasons.keys.sorted()), selectedSeason, this,
            object : SeasonAdapter.OnSeasonClickListener {
                override fun onSeasonSelected(seasonNumber: Int, newRequestSend: Boolean) = showSeason(seasonNumber)
            },
            object : SeasonAdapter.DismissListener {
                override fun onDismiss() = dialog.dismiss()
            }
        )
        dialog.show()
    }

    /** Asks whether an offline copy exists; OfflineAvailabilityObserver plays or asks. */
    private fun checkOffline(episode: EpisodeSeasonModel) {
        val observer = OfflineAvailabilityObserver(this, episode)
        // The one-time observer is registered before the check is sent, so the answer cannot
        // arrive before anyone listens.
        viewModel.episodeOffline.observeOnce(this, Observer { observer.onChanged(it) })
        // A null episode id is checked as "".
        viewModel.checkOffline(episode.id ?: "")
    }

    /**
     * Plays [episode] from the panel with the chosen series player, the rest of its season after it;
     * the series is the one recently watched.
     */
    fun playEpisode(episode: EpisodeSeasonModel) {
        // The whole selected season becomes the play queue. If no season is selected or it is
        // missing from the map, the queue is empty.
        val season = (seasons[selectedSeason] ?: emptyList()).map { stream(it) }
        // The last argument is the series model, or the episode's own stream when no series model
        // is set.
        PlayerUtils.playStream(this, stream(episode), "series", categoryId, null, season, seriesModel ?: stream(episode))
    }

    /**
     * Copies only the id, title, container extension and this screen's category, with the type
     * fixed to "series"; all other stream fields keep their defaults.
     */
    private fun stream(episode: EpisodeSeasonModel): StreamDataModel {
        val stream = StreamDataModel()
        stream.streamId = episode.id
        stream.name = episode.title
        stream.streamType = "series"
        stream.categoryId = categoryId
        stream.containerExtension = episode.containerExtension
        return stream
    }

    /** Plays the stored offline copy of [episode]. */
    fun playOfflineEpisode(episode: EpisodeSeasonModel) {
        // The result comes back through the offlineFile observer, which starts the player.
        viewModel.loadOfflineFile(episode.id ?: "")
    }

    private fun toggleFavorite() {
        val model = seriesModel ?: return
        // A null status counts as not a favourite, so the tap adds the series.
        if (viewModel.favoriteStatus.value == true) viewModel.removeFavorite(model) else viewModel.addFavorite(model, categoryId)
    }

    private fun showFavorite(isFavorite: Boolean) {
        binding.ivFavourite.setImageDrawable(
            ContextCompat.getDrawable(this, if (isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart)
        )
    }

    /** Shows the plot folded to its first lines with "read more" when it is long. */
    private fun showPlot(plot: String) {
        val description = binding.description
        // A plot of up to 150 characters, empty included, is shown whole with no link.
        if (plot.length <= PLOT_FOLD_LENGTH) {
            description.text = plot
            return
        }
        // For example, a 400-character plot keeps characters 0 to 149 plus "... ", which is 154
        // characters, and the read-more text follows it.
        val folded = plot.substring(0, PLOT_FOLD_LENGTH) + "... "
        val readMore = getString(R.string.read_more)
        val collapsed = SpannableString(folded + readMore)
        val accent = TypedValue()
        // The theme's accent colour, taken from accent.data, colours the link text.
        theme.resolveAttribute(R.attr.colorAccent, accent, true)
        // ReadMoreSpan gets the full plot with a trailing space, the description holder and the
        // folded text, so it can switch between the two forms. The span covers only the read-more
        // text, from 154 to the end in the example above.
        collapsed.setSpan(
            ReadMoreSpan("$plot ", this, ExpandableViewHolder(description), collapsed),
            folded.length, collapsed.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        collapsed.setSpan(ForegroundColorSpan(accent.data), folded.length, collapsed.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        description.text = collapsed
        // Without LinkMovementMethod, taps would not reach the clickable span.
        description.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openTrailer() {
        // No trailer id means no player is opened.
        if (trailerId.isEmpty()) return
        // The trailer player shows its controls as the trailer setting says
        startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra("youtube_trailer", trailerId)
            .putExtra("controls", AppPreferences.preferences?.getBoolean("showSeriesTrailerControls", false) == true))
    }

    companion object {
        const val STATE_DEFAULT = 0
        /**
         * The number of plot characters kept before the fold.
         */
        const val PLOT_FOLD_LENGTH = 150
    }

    /** The binding inflater SeriesDetailActivityBase hands to BaseBindingActivity2. */
    object Inflater : (LayoutInflater) -> SeriesDetailBinding {
        override fun invoke(inflater: LayoutInflater): SeriesDetailBinding = SeriesDetailBinding.inflate(inflater)
    }
}
