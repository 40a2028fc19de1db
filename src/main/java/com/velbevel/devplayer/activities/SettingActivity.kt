/*
 * Binds the settings screen to AppPreferences. setupViews fills the text fields, the EPG time
 * shift spinner and the trailer rows from the stored values. setupListeners then sets every
 * checkbox and radio group through switch and radio, and attaches each listener only after the
 * stored state is applied. The key given to switch is only read here; storing a change is left to
 * the listener passed with it. viewRadio and formatRadio turn stored numbers and strings into
 * radio button ids.
 */
package com.velbevel.devplayer.activities

import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import app.binding.SettingsBinding
import x3.AppPreferences
import app.ui.BaseBindingActivity2
import app.ui.CastFormatListener
import app.ui.CastTypeListener
import app.ui.EpgTimeShiftSelectListener
import app.ui.PrefSwitchListener
import app.ui.SettingCheckListener
import app.ui.SettingSwitchListener
import app.ui.SettingSwitchListener2
import app.ui.SettingSwitchListener3
import app.ui.SettingSwitchListener4
import app.ui.SettingsClickListener
import app.ui.SettingsFormatListener
import app.ui.SettingsRadioListener
import app.ui.SettingsRadioListener2
import app.ui.SettingsToggleListener
import com.velbevel.neplustv.R

/**
 * The settings screen. Every setting shows its saved value when the screen opens, and its listener
 * saves a change under the setting's key.
 */
class SettingActivity : BaseBindingActivity2<SettingsBinding>(SettingsBinding::inflate) {

    /**
     * Read again on every access; while it is null, each setting shows its default.
     */
    private val preferences get() = AppPreferences.preferences

    override fun setupViews() {
        binding.headerBinding.titleView.text = getString(R.string.settings)
        hideLayouts(view<RelativeLayout>(R.id.rlAds), view<RelativeLayout>(R.id.rlAds2))

        view<android.widget.EditText>(R.id.etEpgUrl).setText(preferences?.getString("epg_url", "") ?: "")
        // The user agent that "use user agent" sends (RequestInterceptor), stored as typed
        view<android.widget.EditText>(R.id.etUserAgent).apply {
            setText(preferences?.getString("userAgent", "") ?: "")
            // Every edit is stored at once, trimmed, so " abc " is saved as "abc". Nothing is
            // stored while the editor is null.
            doAfterTextChanged { AppPreferences.editor?.putString("userAgent", it.toString().trim())?.apply() }
        }
        val shifts = resources.getStringArray(R.array.epg_time_shift_values)
        val spinner = view<Spinner>(R.id.spinnerEpgTimeShift)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, shifts).apply {
            setDropDownViewResource(android.R.layout.simple_list_item_1)
        }
        // The stored shift is matched by its string. A value missing from the array makes indexOf
        // return -1, which is raised to 0, so the first entry is selected.
        spinner.setSelection(shifts.indexOf(preferences?.getString("epg_time_shift", "0") ?: "0").coerceAtLeast(0))

        // Visibility comes from the stored trailer flags as they are when the screen opens.
        showTrailerRows()
    }

    override fun setupObservers() {}

    /**
     * Checks each saved value first and attaches the listener after, so opening the screen
     * stores nothing.
     */
    override fun setupListeners() {
        binding.headerBinding.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        view<View>(R.id.btnCancel).setOnClickListener { finish() }
        // The save button's work is left to SettingsClickListener.
        view<View>(R.id.btnSave).setOnClickListener(SettingsClickListener(0, binding, this))
        // The spinner's listener is attached here, after setupViews has already set its selection.
        view<Spinner>(R.id.spinnerEpgTimeShift).onItemSelectedListener = EpgTimeShiftSelectListener(binding)

        // hideEpg and autoBootEnable default to true, so they show checked when nothing has been
        // stored yet.
        switch(R.id.cbHideEpg, "hideEpg", true, SettingSwitchListener(0))
        switch(R.id.cbHideRecentWatchMovie, "hideRecentWatchMovie", false, SettingSwitchListener(1))
        switch(R.id.cbAutoBootEnable, "autoBootEnable", true, SettingSwitchListener(2))
        switch(R.id.cbOpenGLPixelFormat, "openGLPixelFormat", false, SettingSwitchListener(3))
        switch(R.id.cbHideFavSeries, "hideFavSeries", false, SettingSwitchListener(4))
        switch(R.id.cbHideAllSeriesCat, "hideAllSeriesCat", false, SettingSwitchListener(5))
        switch(R.id.cbAutoPlaySeriesTrailer, "autoPlaySeriesTrailer", false, SettingSwitchListener(6))
        switch(R.id.cbAutoPlayLiveChannel, "auto_play_live_channel", false, SettingSwitchListener(7))

        switch(R.id.cbHideFavMovie, "hideFavMovie", false, SettingSwitchListener2(0))
        switch(R.id.cbHideAllMovieCat, "hideAllMovieCat", false, SettingSwitchListener2(1))
        switch(R.id.cbAutoPlayMovieTrailer, "autoPlayMovieTrailer", false, SettingSwitchListener2(2))
        switch(R.id.cbAutoDataUpdateEnable, "autoDataUpdateEnable", false, SettingSwitchListener2(3))
        switch(R.id.cbUseUserAgent, "useUserAgent", false, SettingSwitchListener2(4))
        switch(R.id.cbHideUnCategorySeriesEnable, "hideUnCategorySeriesEnable", false, SettingSwitchListener2(5))
        switch(R.id.cbAutoPlayNextSeries, "auto_play_next_series", false, SettingSwitchListener2(6))
        switch(R.id.cbHideUnCategoryLiveEnable, "hideUnCategoryLiveEnable", false, SettingSwitchListener2(7))
        switch(R.id.cbHideLiveTv, "hideLiveTv", false, SettingSwitchListener2(8))

        switch(R.id.cbShowMovieTrailerControls, "showMovieTrailerControls", false, SettingSwitchListener3(0))
        switch(R.id.cbHideMovieName, "isHideMovieName", false, SettingSwitchListener3(1))
        switch(R.id.cbHideItemCounts, "hideItemCounts", false, SettingSwitchListener3(2))
        switch(R.id.cbRedirectionCastEnable, "isRedirectionCastEnable", false, SettingSwitchListener3(3))
        switch(R.id.cbHideRecentWatchSeries, "hideRecentWatchSeries", false, SettingSwitchListener3(4))
        switch(R.id.cbHideRecentWatchLive, "hideRecentWatchLive", false, SettingSwitchListener3(5))
        switch(R.id.cbHideLiveName, "isHideLiveName", false, SettingSwitchListener3(6))

        switch(R.id.cbHideUnCategoryMovieEnable, "hideUnCategoryMovieEnable", false, SettingSwitchListener4(0))
        switch(R.id.cbAutoPlayNextMovies, "auto_play_next_movies", false, SettingSwitchListener4(1))
        switch(R.id.cbOpenSLES, "OpenSLES", false, SettingSwitchListener4(3))
        switch(R.id.cbResumeEnable, "resumeEnable", false, SettingSwitchListener4(4))
        switch(R.id.cbSeriesType, "seriesType", false, SettingSwitchListener4(5))

        // isAutoClearCache defaults to true, unlike the other keys in this group.
        switch(R.id.cbAutoClearCache, "isAutoClearCache", true, PrefSwitchListener(0))
        switch(R.id.cbHideEpgProgressbar, "hideEpgProgressbar", false, PrefSwitchListener(1))
        switch(R.id.cbMovieType, "movieType", false, PrefSwitchListener(2))
        switch(R.id.cbHideParentalLockedCat, "hideParentalLockedCat", false, PrefSwitchListener(3))
        switch(R.id.cbSubTitleEnable, "subTitleEnable", false, PrefSwitchListener(4))
        switch(R.id.cbShowSeriesTrailerControls, "showSeriesTrailerControls", false, PrefSwitchListener(5))
        switch(R.id.cbHideSeriesName, "isHideSeriesName", false, PrefSwitchListener(6))
        switch(R.id.cbHideFavLive, "hideFavLive", false, PrefSwitchListener(7))
        switch(R.id.cbHideAllLiveCat, "hideAllLiveCat", false, PrefSwitchListener(8))

        switch(R.id.cbEnableMovieTrailer, "enableMovieTrailer", false, SettingsToggleListener(this, 0))
        // The optional second box for the same "enableMovieTrailer" key is looked up with
        // findViewById, so a layout without it is skipped. Every other view is required.
        binding.root.findViewById<CheckBox>(R.id.cbEnableMovieTrailerAlt)?.let {
            it.isChecked = preferences?.getBoolean("enableMovieTrailer", false) ?: false
            it.setOnCheckedChangeListener(SettingsToggleListener(this, 0))
        }
        switch(R.id.cbEnableSeriesTrailer, "enableSeriesTrailer", false, SettingCheckListener(this))

        // true selects the external EPG source; false or no stored value selects the internal one.
        val external = preferences?.getBoolean("external_epg", false) ?: false
        radio(R.id.rgEpgSource, if (external) R.id.radioExternalEpg else R.id.radioInternal, SettingsRadioListener(0))
        // Live defaults to 3 (categories only), while movies and series below default to 1 (grid).
        radio(R.id.rgLiveView, viewRadio(preferences?.getInt("liveDashboardView", 3) ?: 3,
            R.id.radioLiveGrid, R.id.radioLiveVertically, R.id.radioLiveOnlyCat), SettingsRadioListener(1))
        radio(R.id.rgMovieView, viewRadio(preferences?.getInt("movieDashboardContentView", 1) ?: 1,
            R.id.radioMovieGrid, R.id.radioMovieVertically, R.id.radioMovieOnlyCat), SettingsRadioListener2(0))
        radio(R.id.rgSeriesView, viewRadio(preferences?.getInt("seriesDashboardContentView", 1) ?: 1,
            R.id.radioSeriesGrid, R.id.radioSeriesVertically, R.id.radioSeriesOnlyCat), SettingsFormatListener(2))
        // Only exactly "HH:mm" selects 24-hour time. The default "hh:mm a" and any other value
        // select 12-hour.
        val timeFormat = preferences?.getString("time_format", "hh:mm a")
        radio(R.id.rgTimeFormat, if (timeFormat == "HH:mm") R.id.radio24 else R.id.radio12, SettingsRadioListener2(1))
        // Live defaults to ".ts", which selects radioTs. The cast format below defaults to "",
        // which selects its default button.
        radio(R.id.rgLiveFormat, formatRadio(preferences?.getString("live_format", ".ts"),
            R.id.radioDefaultFormat, R.id.radioM3u8, R.id.radioMpd, R.id.radioTs), SettingsFormatListener(0))
        val hardware = preferences?.getBoolean("decoder", false) ?: false
        // A stored true selects hardware decoding; false or no stored value selects software.
        radio(R.id.rgDecoder, if (hardware) R.id.radioHardwareDecode else R.id.radioSoftwareDecode, SettingsFormatListener(1))
        radio(R.id.rgCastFormat, formatRadio(preferences?.getString("cast_live_format", ""),
            R.id.radioCastDefault, R.id.radioCastM3u8, R.id.radioCastMpd, R.id.radioCastTs), CastFormatListener())
        val chromeCastOnly = preferences?.getBoolean("castType", true) ?: true
        // castType defaults to true, which selects Chromecast only.
        radio(R.id.rgCastType, if (chromeCastOnly) R.id.radioChromeCastOnly else R.id.radioOtherCast, CastTypeListener())
    }

    /**
     * requireViewById throws when the id is missing from the layout, instead of returning null.
     */
    private fun <T : View> view(@IdRes id: Int): T = ViewCompat.requireViewById(binding.root, id)

    /** Shows the saved value of [key] on the checkbox, then lets [listener] store changes. */
    private fun switch(@IdRes id: Int, key: String, default: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
        val box = view<CheckBox>(id)
        // The stored state is set while no listener is attached, so this set does not fire a
        // change that would store a value again.
        box.isChecked = preferences?.getBoolean(key, default) ?: default
        box.setOnCheckedChangeListener(listener)
    }

    private fun radio(@IdRes groupId: Int, @IdRes checkedId: Int, listener: RadioGroup.OnCheckedChangeListener) {
        val group = view<RadioGroup>(groupId)
        // As in switch, the group is checked before its listener exists, so restoring the state
        // stores nothing.
        group.check(checkedId)
        group.setOnCheckedChangeListener(listener)
    }

    /** The radio button of a dashboard layout value: 1 grid, 2 vertical, 3 categories only. */
    private fun viewRadio(value: Int, grid: Int, vertical: Int, onlyCategories: Int): Int =
        when (value) {
            // For example, 2 gives the vertical button, and 1 or any other value falls to grid.
            2 -> vertical
            3 -> onlyCategories
            else -> grid
        }

    /** The radio button of a stream format: "" default, then .m3u8, .mpd and .ts. */
    private fun formatRadio(format: String?, default: Int, m3u8: Int, mpd: Int, ts: Int): Int =
        when (format) {
            ".m3u8" -> m3u8
            ".mpd" -> mpd
            ".ts" -> ts
            else -> default
        }

    /** The trailer option rows show only while their trailer is enabled. */
    private fun showTrailerRows() {
        // Both flags default to false, which hides the option rows.
        val movie = preferences?.getBoolean("enableMovieTrailer", false) ?: false
        val series = preferences?.getBoolean("enableSeriesTrailer", false) ?: false
        view<View>(R.id.llMovieTrailerOptions).visibility = if (movie) View.VISIBLE else View.GONE
        view<View>(R.id.llSeriesTrailerOptions).visibility = if (series) View.VISIBLE else View.GONE
        // The divider follows the series flag only.
        view<View>(R.id.llSeriesTrailerDivider).visibility = if (series) View.VISIBLE else View.GONE
    }

    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_VALUE = 0
        const val STATE_DEFAULT = 0
    }
}
