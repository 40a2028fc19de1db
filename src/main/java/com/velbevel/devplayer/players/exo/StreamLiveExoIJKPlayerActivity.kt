/*
 * Plays live channels on the shared ExoIJK player screen and keeps a now/next line for the channel
 * playing. Each playItem gives the channel's stream id to PlayerViewModel. It then fills
 * epgListingsData, either at once from the stored guide or through an InternalEpgLoader coroutine.
 * The observer set in onCreate turns every new list into the status text.
 */
package com.velbevel.devplayer.players.exo

import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.player.PlayerScreenInjector
import app.ui.ActivityClickListener
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.InternalEpgLoader
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.velbevel.neplustv.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.launch
import x3.AppPreferences

/**
 * The live TV player: channels of the intent's list, no resume; next and previous zap through
 * the channels, and the back button leaves through onBackButtonClick. The programme guide of the
 * channel playing comes through InternalEpgLoader (with the external guide chosen, from the stored
 * guide); its status line shows what is on now and next.
 */
class StreamLiveExoIJKPlayerActivity : StreamExoIJKPlayerActivity() {

    private val playerViewModel: PlayerViewModel by viewModels()

    override fun inject() {
        (generatedComponent() as PlayerScreenInjector).injectStreamLiveExoIJKPlayerActivity(this)
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so viewModels() can build injected
     * view models such as playerViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.backButton?.setOnClickListener(ActivityClickListener(12, this))
        // The observer is bound to this activity's lifecycle: lists are shown only while it is
        // started, and the latest list is shown again when it returns.
        playerViewModel.epgListingsData.observe(this) { showNowNext(it) }
    }

    override fun playItem(position: Int) {
        super.playItem(position)
        // Reads the id at index after super.playItem has run; when index is outside ids, the guide
        // is left as it was.
        val streamId = ids.getOrNull(index) ?: return
        playerViewModel.streamId = streamId
        // With the external guide chosen, the programmes come from the stored guide, by the channel's EPG id.
        if (AppPreferences.preferences?.getBoolean("external_epg", false) == true) {
            // The EPG id list runs parallel to ids; with no list or no entry at index, the lookup
            // uses an empty id.
            val channel = intent.getStringArrayListExtra("epg_ids")?.getOrNull(index) ?: ""
            playerViewModel.epgListingsData.value = playerViewModel.epgViewModel.recentWatchDatabase.getUpcomingEpg(channel)
            return
        }
        val loader = InternalEpgLoader(StreamDataModel(streamId = streamId), playerViewModel)
        // The loader runs in lifecycleScope, so a load still going is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { loader.load(this) }
    }

    /** "Now: … · Next: …" from the channel's next programmes, the first being the one on now. */
    private fun showNowNext(listings: List<EpgListing>?) {
        val status = controller.statusText ?: return
        val titles = listings.orEmpty().map { decode(it.title) }
        if (titles.isEmpty()) {
            status.text = getString(R.string.player_epg_none)
            return
        }
        // With titles [A, B, C], only A and B show, through player_epg_now_next; a single title
        // uses player_epg_now.
        status.text = if (titles.size > 1) getString(R.string.player_epg_now_next, titles[0], titles[1])
        else getString(R.string.player_epg_now, titles[0])
        status.visibility = View.VISIBLE
    }

    /** Titles come Base64-encoded from the panel; what can't be decoded shows as it came. */
    private fun decode(title: String?): String = try {
        String(Base64.decode(title ?: "", Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        title ?: ""
    }

    fun onBackButtonClick() {
        finish()
    }
}
