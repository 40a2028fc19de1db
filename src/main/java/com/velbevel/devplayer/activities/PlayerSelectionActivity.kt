/*
 * Lets the user choose which player handles live, movie, series and catch-up streams. setupViews
 * registers MX Player and VLC with the player database. Each onResume rebuilds the list from that
 * database, puts Native Player and Default Player in front, and fills four spinners from one
 * shared adapter. Each spinner starts on the entry whose package name matches the saved preference
 * for its stream type, and separate select listeners handle later changes. The catch-up spinner is
 * hidden for the m3u login type.
 */
package com.velbevel.devplayer.activities

import android.widget.ArrayAdapter
import x3.AppPreferences
import app.data.ExternalPlayerDataBase
import app.ui.CatchupPlayerSelectListener
import app.ui.LivePlayerSelectListener
import app.ui.MoviePlayerSelectListener
import app.ui.PlayerSelectionActivityBase
import app.ui.SeriesPlayerSelectListener
import app.views.ViewUtils
import com.velbevel.databinding.ActivityPlayerSelectionBinding
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.neplustv.R

class PlayerSelectionActivity : PlayerSelectionActivityBase<ActivityPlayerSelectionBinding>(
) {
    object PlayerSelectionInflater : (android.view.LayoutInflater) -> ActivityPlayerSelectionBinding by ActivityPlayerSelectionBinding::inflate

    /**
     * Must be assigned before setupViews and onResume, which both use it.
     */
    lateinit var externalPlayerDataBase: ExternalPlayerDataBase
    /**
     * Rebuilt on every resume. Its positions match spinner positions because appNames is filled in
     * the same order.
     */
    var externalPlayers = arrayListOf<ExternalPlayerModelClass>()

    override fun setupListeners() {

    }

    override fun setupObservers() {
        binding.appbar.titleView.text = getString(R.string.player_selection)
        binding.appbar.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.appbar.backIcon.setOnClickListener(app.ui.ClickHandler(7, this))

        ViewUtils.setVisible(binding.appbar.addLayout, true)
        binding.appbar.addLayout.setOnClickListener {
            addM3UPlaylist()
        }

        binding.appbar.addIcon.setOnClickListener {
            addPlaylist()
        }

        // Get login type and hide the catch-up spinner view if it's 'xtream code m3u'
        val loginType = AppPreferences.preferences?.getString("login_type", "xtream code api")
        // A missing preferences object gives a null login type, which leaves the catch-up spinner
        // visible.
        if (loginType == "xtream code m3u") {
            ViewUtils.makeHide(binding.catchupSpinnerView, true)
        }


    }

    override fun setupViews() {
        hideLayouts(binding.rlAds, binding.rlAds2)

        // Each package is passed to addPlayer whenever isInstalled reports false for it.
        if (!externalPlayerDataBase.isInstalled("com.mxtech.videoplayer.ad")) {
            externalPlayerDataBase.addPlayer("MX Player", "com.mxtech.videoplayer.ad")
        }

        if (!externalPlayerDataBase.isInstalled("org.videolan.vlc")) {
            externalPlayerDataBase.addPlayer("VLC Player", "org.videolan.vlc")
        }
    }


    override fun onResume() {
        super.onResume()
        externalPlayers = externalPlayerDataBase.getPlayers()
        if (externalPlayers.isEmpty()) {
            externalPlayers = arrayListOf()
        }

        // Both inserts go to position 0, so Native Player ends up first and Default Player second,
        // which pushes the database players to index 2 and later.
        externalPlayers.add(0, ExternalPlayerModelClass("Default Player", "Default Player"))
        externalPlayers.add(0, ExternalPlayerModelClass("Native Player", "Native Player"))

        // index starts at defaultIndex and goes up once per loop pass, so it equals the list
        // position. A stream type whose saved package matches no entry keeps defaultIndex, which
        // is Native Player.
        var index = defaultIndex
        var liveDefaultIndex = index
        var movieDefaultIndex = index
        var seriesDefaultIndex = index
        var catchUpDefaultIndex = index
        val appNames = arrayListOf<String>()
        for (epmc in externalPlayers) {
            appNames.add(epmc.appName)
        }
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, appNames)
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
        // All four spinners share one adapter, so they always list the same players in the same
        // order.
        binding.spinnerLive.setAdapter(adapter)
        binding.spinnerMovie.setAdapter(adapter)
        binding.spinnerSeries.setAdapter(adapter)
        binding.spinnerCatchUp.setAdapter(adapter)

        // Example: with [Native Player, Default Player, VLC Player] and live_player_package_name
        // set to org.videolan.vlc, liveDefaultIndex becomes 2. The fallback "Native Player"
        // matches index 0. If several entries share a package name, the last one wins.
        for (externalPlayerModelClass in externalPlayers) {
            // check Live player 
            if (externalPlayerModelClass.packageName == AppPreferences.getString(
                    "live_player_package_name",
                    "Native Player"
                )
            )
                liveDefaultIndex = index

            // check Movie player
            if (externalPlayerModelClass.packageName == AppPreferences.getString(
                    "Movie_player_package_name",
                    "Native Player"
                )
            )
                movieDefaultIndex = index

            // check Series player 
            if (externalPlayerModelClass.packageName == AppPreferences.getString(
                    "series_player_package_name",
                    "Native Player"
                )
            )
                seriesDefaultIndex = index

            // check CatchUp player 
            if (externalPlayerModelClass.packageName == AppPreferences.getString(
                    "catchup_player_package_name",
                    "Native Player"
                )
            )
                catchUpDefaultIndex = index

            index++
        }

        // If any setSelection throws, the stack trace is printed and the spinners after it keep
        // their current position.
        try {
            binding.spinnerLive.setSelection(liveDefaultIndex)
            binding.spinnerMovie.setSelection(movieDefaultIndex)
            binding.spinnerSeries.setSelection(seriesDefaultIndex)
            binding.spinnerCatchUp.setSelection(catchUpDefaultIndex)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        binding.spinnerLive
            .setOnItemSelectedListener(LivePlayerSelectListener(this))
        binding.spinnerMovie
            .setOnItemSelectedListener(MoviePlayerSelectListener(this))
        binding.spinnerSeries
            .setOnItemSelectedListener(SeriesPlayerSelectListener(this))
        binding.spinnerCatchUp
            .setOnItemSelectedListener(CatchupPlayerSelectListener(this))
    }

    /** The app bar's add buttons: the installed apps, one of which is added as an external player. */
    private fun addM3UPlaylist() = app.ui.ViewClickDispatcher(8, this).onClick(binding.appbar.addLayout)

    private fun addPlaylist() = app.ui.ActionClickListener(6, this).onClick(binding.appbar.addIcon)

    companion object {
        // Position of Native Player after the two inserts in onResume, used as the fallback
        // selection.
        const val defaultIndex: Int = 0
    }

}
