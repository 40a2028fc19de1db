/*
 * A three-step drill-down through CatchUpViewModel: categories, then a category's channels, then a
 * channel's listings, with the progress bar shown while each loads. Each observer starts the next
 * step. The first category loads by itself and the first channel of every category opens at once,
 * so the screen fills without taps. Listings are grouped into day tabs. A programme tap builds the
 * panel's timeshift URL from the stored login and opens the catch-up player chosen in settings.
 * categoryList, selectedCategory and loadType are public, so code outside this class can read and
 * drive the category choice.
 */
package com.velbevel.devplayer.activities

import a5.PopUpHelper
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CatchUpBinding
import x3.AppPreferences
import app.ui.ActionClickListener
import app.ui.CatchUpActivityBase
import app.ui.ViewClickDispatcher
import app.ui.adapters.CatchUpAdapter
import com.google.android.material.tabs.TabLayout
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity
import com.velbevel.devplayer.viewmodels.CatchUpViewModel
import com.velbevel.neplustv.R
import data.LoginPrefs
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Catch-up: the live categories whose channels keep an archive, a category's channels, a
 * channel's past programmes, a tab a day; a programme plays from the panel's archive through the catch-up
 * player setting.
 */
class CatchUpActivity : CatchUpActivityBase<CatchUpBinding>(), CatchUpAdapter.OnListingClickListener {

    /**
     * This must be assigned before a day is shown, because showDay passes it into every
     * CatchUpAdapter. Reading it earlier throws.
     */
    lateinit var popUpHelper: PopUpHelper

    private val viewModel: CatchUpViewModel by viewModels()

    /** The names of the categories with archive, as the category chooser lists them. */
    @JvmField
    val categoryList: ArrayList<String> = arrayListOf()

    /** The name of the category shown; null before the first one loads. */
    @JvmField
    var selectedCategory: String? = null

    /**
     * Kept in load order. loadType looks categories up by name here, so with duplicate names the
     * first one wins.
     */
    private var categories: List<CategoryModel> = emptyList()
    private var channels: List<StreamDataModel> = emptyList()
    /** The channel whose programmes are shown (its image goes with a cast programme). */
    var selectedChannel: StreamDataModel? = null
        private set
    /**
     * Maps a day key (the yyyy-MM-dd part of a start time) to that day's listings. showDays fills
     * it and showDay reads it.
     */
    private var days: Map<String, List<EpgListing>> = emptyMap()

    override fun setupViews() {
        binding.appBar.titleView.text = getString(R.string.catch_up)
        binding.listingsView.layoutManager = LinearLayoutManager(this)
    }

    override fun setupObservers() {
        viewModel.categories.observe(this) { list ->
            categories = list ?: emptyList()
            // The list is rebuilt on each delivery so the chooser never shows stale or repeated
            // names. A null name becomes an empty entry.
            categoryList.clear()
            categories.forEach { categoryList.add(it.categoryName ?: "") }
            if (categoryList.isEmpty()) {
                showNoData()
            } else if (selectedCategory == null) {
                loadType(categoryList[0])
            }
        }
        viewModel.channels.observe(this) { list ->
            binding.progressBar.visibility = View.GONE
            channels = list ?: emptyList()
            binding.channelList.adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, channels.map { it.name ?: "" })
            // The first channel opens immediately. An empty category shows the no-data text
            // instead.
            if (channels.isEmpty()) showNoData() else showChannel(channels[0])
        }
        viewModel.listings.observe(this) { list ->
            binding.progressBar.visibility = View.GONE
            val listings = list ?: arrayListOf()
            binding.noDataText.visibility = if (listings.isEmpty()) View.VISIBLE else View.GONE
            showDays(listings)
        }
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadCategories()
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener(ActionClickListener(3, this))
        binding.categoryText.setOnClickListener(ViewClickDispatcher(5, this))
        // The position indexes channels, the same list the adapter was built from, so the two stay
        // aligned.
        binding.channelList.setOnItemClickListener { _, _, position, _ -> showChannel(channels[position]) }
    }

    /** Shows the channels of the category named [type], as the category chooser picked it. */
    fun loadType(type: String) {
        // An unknown name changes nothing, not even the label.
        val category = categories.firstOrNull { it.categoryName == type } ?: return
        selectedCategory = type
        binding.categoryText.text = type
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadChannels(category.categoryId ?: "")
    }

    private fun showChannel(channel: StreamDataModel) {
        selectedChannel = channel
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadListings(channel.streamId ?: "")
    }

    /**
     * Groups [listings] by the day they start on (the guide's own date), a tab a day from the oldest;
     * the newest day is shown first and a tab shows its day's programmes.
     */
    private fun showDays(listings: ArrayList<EpgListing>) {
        // take(10) keeps the date part of a "yyyy-MM-dd HH:mm:ss" start, and a null start is
        // grouped under an empty key. LinkedHashMap keeps days in the order their first listing
        // appears.
        days = listings.groupByTo(LinkedHashMap()) { (it.start ?: "").take(10) }
        val tabs = binding.daysTabs
        // Clearing the listeners first stops repeated calls from stacking listeners on the tab
        // bar.
        tabs.clearOnTabSelectedListeners()
        tabs.removeAllTabs()
        // Tabs are added unselected (false), so no selection event fires before the listener below
        // exists.
        days.keys.forEach { tabs.addTab(tabs.newTab().setText(dayLabel(it)).setTag(it), false) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showDay(tab.tag as String)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting the last tab fires onTabSelected, which shows that day. With no tabs, days is
        // empty and showDay gives the list an empty adapter.
        if (tabs.tabCount > 0) tabs.getTabAt(tabs.tabCount - 1)?.select() else showDay("")
    }

    private fun showDay(day: String) {
        // A copy of the day's list is passed, so the adapter never holds the map's own list.
        binding.listingsView.adapter = CatchUpAdapter(this, selectedChannel?.streamId ?: "",
            ArrayList(days[day] ?: emptyList()), popUpHelper, this)
    }

    /** yyyy-MM-dd as the short day name and date, e.g. "Mon 3 Jun". */
    private fun dayLabel(day: String): String = try {
        // Parsing uses Locale.US to match the guide's digits, while formatting uses the device
        // locale so day names are localised. Anything unparsable shows as the raw key.
        SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day)!!)
    } catch (e: Exception) {
        day
    }

    private fun showNoData() {
        binding.progressBar.visibility = View.GONE
        binding.noDataText.visibility = View.VISIBLE
    }

    /**
     * Plays [listing] from the archive with the catch-up player setting: the app's player ("Native
     * Player" on ExoPlayer, "Default Player" on the IJK engine) or the chosen external app.
     */
    override fun onListingClick(listing: EpgListing) {
        // A tap does nothing without a selected channel or when the archive URL can't be built.
        val channel = selectedChannel ?: return
        val url = archiveUrl(channel, listing) ?: return
        val name = channel.name ?: ""
        // Any value other than the two built-in names is used as an external app's package name.
        val player = AppPreferences.preferences?.getString("catchup_player_package_name", "Native Player") ?: "Native Player"
        val intent = when (player) {
            "Native Player", "Default Player" -> Intent(this, StreamExoIJKPlayerActivity::class.java)
                .putStringArrayListExtra("urls", arrayListOf(url))
                .putStringArrayListExtra("names", arrayListOf(name))
                .putStringArrayListExtra("ids", arrayListOf(channel.streamId ?: ""))
                .putExtra("index", 0)
                .putExtra("type", "catchup")
                .putExtra("engine", if (player == "Default Player") "ijk" else "exo")
            else -> Intent(this, PlayExternalPlayerActivity::class.java)
                .putExtra("url", url)
                .putExtra("name", name)
                .putExtra("package_name", player)
        }
        startActivity(intent)
    }

    /**
     * The panel's timeshift address for [listing]: server/timeshift/user/password/minutes/start/id.ts,
     * the start as yyyy-MM-dd:HH-mm. Null when the listing's times can't be read.
     */
    private fun archiveUrl(channel: StreamDataModel, listing: EpgListing): String? {
        // Without login preferences no URL is built.
        val prefs = LoginPrefs.preferences ?: return null
        val server = prefs.getString("url", "") ?: ""
        val username = prefs.getString("username", "") ?: ""
        val password = prefs.getString("password", "") ?: ""
        return try {
            val epgFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // Times are parsed in the device's default time zone. A null start or end parses an
            // empty string, which throws, and the catch turns that into null.
            val start = epgFormat.parse(listing.start ?: "") ?: return null
            val end = epgFormat.parse(listing.end ?: "") ?: return null
            // Whole minutes, truncated. For example, 21:00:00 to 22:29:59 is 5399000 ms, and
            // 5399000 / 60000 = 89.
            val minutes = (end.time - start.time) / 60000
            // A start at 21:05:00 becomes its date followed by ":21-05".
            val startText = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(start)
            "$server/timeshift/$username/$password/$minutes/$startText/${channel.streamId}.ts"
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val STATE_DEFAULT = 0
    }

    /** The binding inflater CatchUpActivityBase hands to BaseBindingActivity2. */
    object CatchUpBindingInflater : (LayoutInflater) -> CatchUpBinding {
        override fun invoke(inflater: LayoutInflater): CatchUpBinding = CatchUpBinding.inflate(inflater)
    }
}
