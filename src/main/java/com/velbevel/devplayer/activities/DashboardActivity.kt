/*
 * Runs the main dashboard screen: an app bar, a bottom tab bar and one container that shows one
 * fragment at a time. The selected tab is kept in the shared AppConfig.currentTab (0 home, 1
 * movies, 2 series, 3 live, 4 more, 5 playlist). updateContent sends that value to a showXTab
 * method, which stores the tab, refreshes the header through updateTitle, tints the bar with
 * applyNavTint and swaps the fragment through switchContent or showFragment. The lifecycle
 * callbacks add Cast listeners in onStart and onResume and remove them in onPause and onStop. They
 * bind the VPN service in onResume and unbind it in onPause, and the VPN status callback updates
 * the app bar's VPN icon.
 */
package com.velbevel.devplayer.activities

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import x3.AppPreferences
import data.LoginPrefs
import app.data.RecentWatchDatabase
import databinding.ContentNewDashboardBinding
import app.binding.CategoryFragmentBinding
import de.blinkt.openvpn.core.VpnStatus
import extensions.gone
import extensions.logError
import extensions.observeData
import extensions.setOnSafeClickListener
import extensions.visible
import app.streams.DashboardFragment
import app.streams.GridFragment
import fragments.HomeFragment
import app.streams.InfoFragment
import app.streams.StreamCategoryFragment as LiveCategoryFragment
import fragments.MoreFragment
import app.ui.DashboardActivityBase
import app.ui.DashboardClickListener2
import app.ui.AccountExpiryObserver
import app.ui.DashboardVpnListener
import utils.ActivationData
import s4.AppConfig
import utils.AppInfo
import utils.DialogUtils
import utils.ProgressDialogHelper
import utils.LocaleUtils
import utils.PlayerUtils
import utils.ThemeHelper
import xyz.velbevel.openvpn.VpnManager
import xyz.velbevel.openvpn.VpnStatusCallback

/**
 * The base class is parameterised with the view binding, so `binding` below is a
 * ContentNewDashboardBinding. The activity also registers itself as the VpnManager's status
 * callback in setupViews.
 */
class DashboardActivity : DashboardActivityBase<ContentNewDashboardBinding>(),
    VpnStatusCallback {
    /**
     * Delegates to ContentNewDashboardBinding::inflate, so this object can be passed wherever a
     * function from LayoutInflater to the binding is expected.
     */
    object Inflater : (android.view.LayoutInflater) -> ContentNewDashboardBinding by ContentNewDashboardBinding::inflate
    /**
     * Looked up in setupViews only on non-TV devices, and stays null elsewhere. The cast state
     * listener hides or shows it.
     */
    @JvmField var castButton: MediaRouteButton? = null

    /**
     * Milliseconds per direction of the tab icon pulse. Because animateTabIcon plays forward and
     * then in reverse, a full pulse takes about 600 ms.
     */
    @JvmField val animDuration: Int = 300
    /**
     * Set by showHomeTab, showMoreTab and switchContent. The search button reads it to decide
     * whether the info fragment should handle search itself.
     */
    @JvmField var currentFragment: DashboardFragment<*>? = null
    /**
     * Created in setupViews. It is bound in onResume, unbound in onPause, and onStop removes it
     * from the VpnStatus listeners.
     */
    private var vpnManager: VpnManager? = null
    private var castContext: CastContext? = null
    /**
     * Stays null until a session starts or resumes, or until onResume picks up a session that is
     * already running.
     */
    private var castSession: CastSession? = null
    private var castStateListener: CastStateListener? = null

    /**
     * The result callback is empty, so anything the launched screen returns is ignored.
     */
    val launcherOpen = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /** The More screens come back through here; RESULT_OK reloads the shown list (CallbackDispatcher kind 1). */
    val launcherRefresh = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), resultCallback(app.dispatch.CallbackDispatcher(1, this))
    )

    /**
     * lateinit: showLiveTab reads it whenever live auto play is on, so it must be assigned before
     * that, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var recentWatchDataBase: RecentWatchDatabase
    /**
     * One instance is kept so that the same object is both added and removed from the session
     * manager; removal only matches the listener that was registered.
     */
    private val sessionListener = CastSessionListener()
    /**
     * Keeps castSession in step with the Cast session manager and rebuilds the options menu when a
     * session starts, resumes or ends. All other callbacks are left empty.
     */
    private inner class CastSessionListener : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            castSession = session
            invalidateOptionsMenu()
        }

        override fun onSessionStarting(p0: CastSession) {}
        override fun onSessionEnded(p0: CastSession, error: Int) {
            // Only the tracked session is cleared, so an end event for some other session does not
            // drop the current one.
            if (p0 === castSession) {
                castSession = null
            }
            invalidateOptionsMenu()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {}
        override fun onSessionEnding(p0: CastSession) {}
        override fun onSessionStartFailed(p0: CastSession, error: Int) {}
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            castSession = session
            invalidateOptionsMenu()
        }

        override fun onSessionResumeFailed(p0: CastSession, error: Int) {}
        override fun onSessionSuspended(p0: CastSession, error: Int) {}
    }


    /**
     * Scoped to this activity through viewModels(), so the same instance survives a recreate().
     */
    private val logViewModel: LogViewModel by viewModels()


    /**
     * Left empty; all click handlers are wired in setupObservers instead.
     */
    override fun setupListeners() {
    }


    /**
     * The MENU key is caught before normal dispatch. Focus moves to the home tab first, and the
     * event then goes straight to onKeyDown or onKeyUp, skipping super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val isKeyDown = event.action == KeyEvent.ACTION_DOWN
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            binding.includedBottomBar.homeView.requestFocus()
            binding.includedBottomBar.homeView.requestFocusFromTouch()
            // A key-down goes to the inherited onKeyDown; a key-up goes to onKeyUp below, which
            // consumes MENU and returns true.
            return if (isKeyDown) onKeyDown(keyCode, event) else onKeyUp(keyCode, event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Back works in order: first it closes an open drawer, then it returns to the home tab, and
     * only from home does it show the exit dialog. Example: on movies (tab 1), the first back
     * shows home and the second asks to exit.
     */
    override fun onBackPressed() {
        val drawer = binding.drawer
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer?.closeDrawers()
            binding.drawer?.clearFocus()
            // The home tab is made focusable before the focus request so that, once the drawer
            // closes, focus lands on the bottom bar.
            binding.includedBottomBar.homeView.isFocusable = true
            binding.includedBottomBar.homeView.requestFocus()
            binding.includedBottomBar.homeView.requestFocusFromTouch()
            return
        }
        if (AppConfig.currentTab != 0) {
            //home view
            AppConfig.currentTab = 0
            updateContent()
        } else {
            DialogUtils.showExitDialog(this)
        }
    }

    /**
     * Every configuration change starts a fresh DashboardActivity and finishes this one, so the
     * layout is rebuilt. The tab survives because it lives in AppConfig.currentTab, and setupViews
     * calls updateContent, which reads it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val intent = Intent(this, DashboardActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The preference defaults to true, so caches are cleared when the key is missing or the
     * preferences are null.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clear cached data when auto clear is enabled
        val isAutoClearCache = AppPreferences.preferences?.getBoolean("isAutoClearCache", true) ?: true
        if (isAutoClearCache) {
            ActivationData.clearCache(this@DashboardActivity, false)
        }
    }

    /**
     * Consumes MENU by moving focus to the home tab. Other keys go to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            binding.includedBottomBar.homeView.requestFocus()
            binding.includedBottomBar.homeView.requestFocusFromTouch()
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * The language defaults to "es", and the locale is reapplied for any language other than
     * English. The Cast listeners removed here are added again in onResume.
     */
    override fun onPause() {
        super.onPause()
        val language = AppPreferences.preferences?.getString("language", "es") ?: "es"
        if (!language.equals("en", ignoreCase = true)) {
            LocaleUtils.applyLocale(this@DashboardActivity)
        }

        try {
            castStateListener?.let { castContext?.removeCastStateListener(it) }
            castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("df", "" + e)
        }

        // Unbinds through the manager's own context and connection. An unbind that fails, for
        // example when the service was never bound, is caught so onPause still completes.
        vpnManager?.let {
            try {
                val context = it.context
                if (context != null) {
                    it.serviceConnection?.let { connection -> context.unbindService(connection) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The flag is cleared before recreate() so the next restart does not recreate again.
     */
    override fun onRestart() {
        super.onRestart()

        if (AppConfig.needsRecreate) {
            AppConfig.needsRecreate = false
            recreate()
            binding.includedBottomBar.homeView.requestFocus()
            binding.includedBottomBar.homeView.requestFocusFromTouch()
        }
    }

    /**
     * Every step here sits inside one try block, so an exception in an early step skips the steps
     * after it, including the VPN bind.
     */
    override fun onResume() {
        super.onResume()
        try {
            binding.includeAppBar.ivVpn.visible(true)

            //Check Live tv Visibility.
            updateLiveTvVisibility()

            // Set language...
            LocaleUtils.applyLocale(this@DashboardActivity)

            //set Visibility.
            if (!ActivationData.isTvDevice(this) && !ActivationData.isLeanback(this)) {
                binding.includeAppBar.ivMenu.gone(true)
            } else {
                binding.includeAppBar.ivMenu.visible(true)

                // 0 -> home.
                // 1 -> movie
                // 2 -> series
                // 3 -> live
                // 4 -> more
                when (AppConfig.currentTab) {
                    1 -> {
                        binding.includedBottomBar.movieView.requestFocus()
                    }
                    2 -> {
                        binding.includedBottomBar.seriesView.requestFocus()
                    }
                    3 -> {
                        binding.includedBottomBar.liveView.requestFocus()
                    }
                    4 -> {
                        binding.includedBottomBar.moreView.requestFocus()
                    }

                    else -> {
                        binding.includedBottomBar.homeView.requestFocus()
                        binding.includedBottomBar.homeView.requestFocusFromTouch()
                    }
                }
            }

            // Restores the service binding that onPause removed.
            vpnManager?.bindService()
            // The VPN icon shows the VPN's current state, which the VPN screen may have changed
            onVpnStatusChanged(vpncore.VpnState.connected)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Cast is registered only on non-TV devices; setupViews also sets castContext only for
            // non-TV, so on TV these calls would do nothing anyway.
            if (!ActivationData.isTvDevice(this@DashboardActivity)) {
                // Register Chromecast
                castStateListener?.let { castContext?.addCastStateListener(it) }
                castContext?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
                if (castSession == null) {
                    // Picks up a session that was already running before the listener was added,
                    // because onSessionStarted will not fire for it.
                    castSession = CastContext.getSharedInstance()?.sessionManager?.currentCastSession
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * CastContext.getSharedInstance() can throw when the Cast framework cannot start, so the error
     * is caught and logged rather than failing onStart.
     */
    override fun onStart() {
        //Register Chromecast session...
        try {
            CastContext.getSharedInstance()?.sessionManager
                ?.addSessionManagerListener(sessionListener, CastSession::class.java)
        } catch (e: java.lang.Exception) {
            Log.e("df", "" + e)
        }
        super.onStart()
    }


    override fun onStop() {
        //UnRegister Chromecast session...
        try {
            CastContext.getSharedInstance()?.sessionManager
                ?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        } catch (e: java.lang.Exception) {
            Log.e("df", "" + e)
        }
        // Detaches the manager from the VpnStatus state and byte-count listeners once the screen
        // is no longer visible.
        vpnManager?.let { safeVpnManager ->
            VpnStatus.removeStateListener(safeVpnManager)
            VpnStatus.removeByteCountListener(safeVpnManager)
        }
        super.onStop()
    }


    /**
     * A missing username logs the user out right away. The rest of this method attaches the app
     * bar and bottom bar click handlers.
     */
    override fun setupObservers() {
        val pref = LoginPrefs.preferences
        val userName = pref?.getString("username", "") ?: ""
        if (userName.isEmpty()) {
            ActivationData.logout(this@DashboardActivity)
        }

        val dashAppBar = binding.includeAppBar
        val searchIv = dashAppBar.ivSearch
        // A safe-click listener is used here instead of the plain setOnClickListener used by the
        // other app bar buttons.
        searchIv.setOnSafeClickListener {
            val isFragmentInit = currentFragment
            // On the info screen the search field is part of the fragment's own layout. Its search
            // bar is shown so that field can take focus.
            if ((isFragmentInit != null) && (isFragmentInit is InfoFragment)) {
                val infoBinding = isFragmentInit.binding!! as CategoryFragmentBinding
                infoBinding.searchAppbar.visible(true)
                infoBinding.searchText.requestFocus()
            } else {
                // Maps the current tab to a stream type: 1 gives "movie", 2 "series", 3 "live".
                // Home, more and playlist (0, 4 and 5) all fall back to "movie".
                val type = when (AppConfig.currentTab) {
                    1 -> {
                        "movie"
                    }
                    2 -> {
                        "series"
                    }
                    3 -> {
                        "live"
                    }
                    else -> "movie"
                }
                // The search starts from a category model labelled with the "all" string and id
                // "-1", typed with the stream type above.
                val model = CategoryModel()
                model.categoryName = getString(com.velbevel.neplustv.R.string.all)
                model.categoryId = "-1"
                model.streamType = type
                intent.action = "action_search"
                val openPref = Intent(
                    this@DashboardActivity,
                    StreamFragmentActivity::class.java
                )
                // The type and model are put on the intent both one by one and through the bundle.
                // putExtras merges, so the launched activity sees "type" and "model" once each,
                // plus "action_search" = true.
                val bundle = Bundle()
                bundle.apply {
                    putBoolean("action_search", true)
                    putString("type", type)
                    putParcelable("model", model)
                }
                openPref.apply {
                    putExtra("type", type)
                    putExtra("model", model)
                    putExtras(bundle)
                    // Inside apply, `this` is the Intent, which has no startActivity, so this call
                    // resolves to the activity.
                    startActivity(openPref)
                }
            }
        }

        dashAppBar.ivMenu.setOnClickListener {
            binding.drawer?.openDrawer(GravityCompat.START)
        }

        dashAppBar.ivSort.setOnClickListener {
            DialogUtils.showSortDialog(this@DashboardActivity)
        }

        // The title opens the category dialog of the current tab.
        dashAppBar.tvTitle.setOnClickListener(app.ui.DashboardCategoryListener(this@DashboardActivity, 0))

        dashAppBar.ivVpn.setOnClickListener {
            startActivity(Intent(this@DashboardActivity, VPNConnectActivity::class.java))
        }

        // setOnClickListener keeps only the last listener set. For movieView and liveView, the
        // second call wins, so the lambdas set just before them are replaced.
        val dashboardBottomBar = binding.includedBottomBar
        dashboardBottomBar.homeView.setOnClickListener { showHomeTab() }
        dashboardBottomBar.movieView.setOnClickListener { showMovieTab() }
        dashboardBottomBar.movieView.setOnClickListener(app.ui.ViewClickDispatcher(6, this@DashboardActivity))
        dashboardBottomBar.seriesView.setOnClickListener { showSeriesTab() }
        dashboardBottomBar.liveView.setOnClickListener { showLiveTab() }
        dashboardBottomBar.liveView.setOnClickListener(app.ui.DashboardCategoryListener(this@DashboardActivity, 1))
        // Layouts that include a drawer open it for More; layouts without one switch to the More
        // tab.
        dashboardBottomBar.moreView.setOnClickListener {
            if (binding.drawer != null) {
                binding.drawer?.openDrawer(GravityCompat.START)
            } else {
                showMoreTab()
            }
        }
        // Playlist does not swap the fragment itself. It runs DashboardVpnListener with kind 1,
        // then marks tab 5 and updates the header and the bar tint.
        dashboardBottomBar.playlistView.setOnClickListener {
            DashboardVpnListener(this@DashboardActivity, 1).onClick(it)
            AppConfig.currentTab = 5
            updateTitle()
            applyNavTint(this@DashboardActivity, playlist = true)
        }

    }


    /**
     * Each flag picks either the selected icon with the theme's accent colour or the unselected
     * icon with Grey_200. All flags default to false, so a caller names one: applyNavTint(this,
     * live = true) lights live and greys the other five tabs.
     */
    fun applyNavTint(
        activity: DashboardActivity,
        home: Boolean = false,
        movie: Boolean = false,
        series: Boolean = false,
        live: Boolean = false,
        more: Boolean = false,
        playlist: Boolean = false
    ) {
        val accent = ThemeHelper.getAccentColor(activity)
        val grey = ContextCompat.getColor(activity, com.velbevel.neplustv.R.color.Grey_200)
        val bar = activity.binding.includedBottomBar

        bar.ivHome.setImageResource(
            if (home) com.velbevel.neplustv.R.drawable.ic_home_selected
            else com.velbevel.neplustv.R.drawable.ic_home_unselected
        )
        bar.tvHome.setTextColor(if (home) accent else grey)

        bar.ivMovie.setImageResource(
            if (movie) com.velbevel.neplustv.R.drawable.ic_movies_selected
            else com.velbevel.neplustv.R.drawable.ic_movies_unselected
        )
        bar.tvMovie.setTextColor(if (movie) accent else grey)

        bar.ivSeries.setImageResource(
            if (series) com.velbevel.neplustv.R.drawable.ic_series_selected
            else com.velbevel.neplustv.R.drawable.ic_series_unselected
        )
        bar.tvSeries.setTextColor(if (series) accent else grey)

        bar.ivLive.setImageResource(
            if (live) com.velbevel.neplustv.R.drawable.ic_live_selected
            else com.velbevel.neplustv.R.drawable.ic_live_unselected
        )
        bar.tvLive.setTextColor(if (live) accent else grey)

        bar.ivDot.setImageResource(
            if (playlist) com.velbevel.neplustv.R.drawable.ic_playlist_selected
            else com.velbevel.neplustv.R.drawable.ic_playlist_unselected
        )
        bar.tvPlaylist.setTextColor(if (playlist) accent else grey)

        bar.ivMore.setImageResource(
            if (more) com.velbevel.neplustv.R.drawable.ic_menu
            else com.velbevel.neplustv.R.drawable.ic_menu_unselected
        )
        bar.tvMore.setTextColor(if (more) accent else grey)
    }

    /**
     * subVisibility drives the search/sort group. viewMode 2 forces the app bar visible whatever
     * contentVisibility says, and a null contentBg leaves the background as it was.
     */
    fun setHeader(title: String, subVisibility: Int, contentVisibility: Int,
                  contentBg: Int? = null, viewMode: Int = 0) {
        val b = binding
        b.includeAppBar.tvTitle.text = title
        b.includeAppBar.searchSortGroup.visibility = subVisibility
        contentBg?.let { b.includeAppBar.appBarLayout.setBackgroundColor(it) }
        if (viewMode == 2) {
            b.includeAppBar.appBarLayout.visible(true)
        } else b.includeAppBar.appBarLayout.visibility = contentVisibility
    }

    /**
     * View type 2 gives the live category fragment, 3 gives InfoFragment, and anything else gives
     * GridFragment. Example: the movie default 1 gives a grid, while the live default 3 gives
     * InfoFragment. Only InfoFragment skips "type" when it is empty.
     */
    fun switchContent(contentViewType: Int, type: String) {
        val fragment: DashboardFragment<*> = when {
            contentViewType == 2 -> {
                LiveCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("action_search", false)
                        putBoolean("is_from_activity", false)
                        putString("type", type)
                        putParcelable("model", null)
                    }
                }
            }
            contentViewType == 3 -> {
                InfoFragment().apply {
                    arguments = Bundle().apply {
                        if (type.isNotEmpty()) {
                            putString("type", type)
                        }
                    }
                }
            }
            else -> {
                GridFragment().apply {
                    arguments = Bundle().apply { putString("type", type) }
                }
            }
        }
        currentFragment = fragment
        // All three branches make the same call. The when only narrows the type, and it covers
        // each kind built above.
        when (fragment) {
            is GridFragment     -> showFragment(fragment)
            is LiveCategoryFragment -> showFragment(fragment)
            is InfoFragment     -> showFragment(fragment)
        }
    }

    /**
     * Time and date are refreshed on every call. The viewMode passed for tabs 1 to 3 comes from
     * the same preference switchContent uses, so a stored view of 2 also forces the app bar
     * visible.
     */
    fun updateTitle() {
        val appBar = binding.includeAppBar
        appBar.tvTime.text = AppInfo.getCurrentTime()
        appBar.tvDate.text = AppInfo.getCurrentDate()
        when (AppConfig.currentTab) {
            1 -> setHeader(getString(com.velbevel.neplustv.R.string.movies), View.VISIBLE, View.VISIBLE,
                ActivationData.getAppBarColor(this), AppPreferences.preferences?.getInt("movieDashboardContentView", 1) ?: 1)
            2 -> setHeader(getString(com.velbevel.neplustv.R.string.series), View.VISIBLE, View.VISIBLE,
                ActivationData.getAppBarColor(this), AppPreferences.preferences?.getInt("seriesDashboardContentView", 1) ?: 1)
            3 -> setHeader(getString(com.velbevel.neplustv.R.string.live), View.VISIBLE, View.VISIBLE,
                ActivationData.getAppBarColor(this), AppPreferences.preferences?.getInt("liveDashboardView", 3) ?: 3)
            // The More tab hides both the search/sort group and the app bar.
            4 -> setHeader("", View.GONE, View.GONE)
            5 -> setHeader(getString(com.velbevel.neplustv.R.string.playlist), View.VISIBLE, View.VISIBLE, ActivationData.getAppBarColor(this))
            else -> setHeader(if (ActivationData.isTvDevice(this) || ActivationData.isLeanback(this)) "" else getString(com.velbevel.neplustv.R.string.home),
                View.GONE, View.VISIBLE, ContextCompat.getColor(this, com.velbevel.neplustv.R.color.transparent), 0)
        }
    }

    /**
     * Order matters: the login check runs before any content is shown. updateContent then restores
     * the stored tab before the drawer fragment and the VPN manager are set up.
     */
    override fun setupViews() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        hideSystemUi()
        // Missing login data sends the user back to login
        if ((LoginPrefs.preferences?.getString("username", "") ?: "").isEmpty() ||
            (LoginPrefs.preferences?.getString("password", "") ?: "").isEmpty() ||
            (LoginPrefs.preferences?.getString("url", "") ?: "").isEmpty()
        ) {
            ActivationData.logout(this)
        }
        // ivCast is nullable because only some layouts include it.
        binding.includeAppBar.ivCast?.visible(true)
        if (!ActivationData.isTvDevice(this)) {
            try {
                castContext = CastContext.getSharedInstance()
                castButton = findViewById(com.velbevel.neplustv.R.id.media_route_button)
                castButton?.visible(true)
                castButton?.let { CastButtonFactory.setUpMediaRouteButton(applicationContext, it) }
                castStateListener = CastStateListener { state ->
                    if (state == CastState.NO_DEVICES_AVAILABLE) {
                        castButton?.gone(true)
                    } else {
                        castButton?.visible(true)
                    }
                }
                // This replaces the listener built just above, so this callback is the one
                // onResume adds to and onPause removes from castContext.
                castStateListener = app.ui.MultiTypeCallback(0, this@DashboardActivity)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("df", "" + e)
            }
        }
        updateContent()
        // The drawer gets its own MoreFragment only on non-TV devices whose layout has llDrawer.
        if (!ActivationData.isTvDevice(this) && binding.llDrawer != null) {
            val moreFragment = MoreFragment()
            supportFragmentManager.beginTransaction()
                .replace(com.velbevel.neplustv.R.id.llDrawer, moreFragment)
                .commit()
        }
        // The manager takes its model from VPNConnectActivity.currentModel and reports back
        // through onVpnStatusChanged, which updates the VPN icon.
        vpnManager = VpnManager(this, applicationContext, VPNConnectActivity.currentModel).also {
            it.statusCallback = this
        }
        // Logs are observed and fetched only when logging is not disabled.
        if (!ActivationData.isLogDisabled()) {
            logViewModel.logLiveData.observeData(this) { }
            // The account-expired dialog follows the account's time left
            logViewModel.logLiveData.observe(this, AccountExpiryObserver(this))
            logViewModel.fetchLogs(false)
        }
    }

    /**
     * Every tab uses the same container, so each call replaces whatever fragment was shown.
     * commit() applies the change asynchronously.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(com.velbevel.neplustv.R.id.container, fragment)
            .commit()
    }

    /**
     * When hideLiveTv is true, the live tab is shown and the playlist tab hidden, and a user on
     * tab 5 is moved to home. When it is false, the reverse happens.
     */
    fun updateLiveTvVisibility() {
        val dashboardBottomBar = binding.includedBottomBar
        val hideLiveTv = AppPreferences.preferences?.getBoolean("hideLiveTv", false) ?: false
        if (hideLiveTv) {
            if (AppConfig.currentTab == 5) {
                showHomeTab()
            }
            dashboardBottomBar.liveView.visible(true)
            dashboardBottomBar.playlistView.gone(true)
        } else {
            dashboardBottomBar.liveView.gone(true)
            dashboardBottomBar.playlistView.visible(true)
        }
    }

    /**
     * The status may arrive off the main thread, so the view change is posted to the UI thread.
     * The selected state drives the icon's look.
     */
    override fun onVpnStatusChanged(isConnected: Boolean) {
        runOnUiThread {
            binding.includeAppBar.ivVpn.isSelected = isConnected
        }
    }

    /**
     * Tab 5 has no branch here, so restoring the playlist tab shows home instead.
     */
    fun updateContent() {
        when (AppConfig.currentTab) {
            1 -> showMovieTab()
            2 -> showSeriesTab()
            3 -> showLiveTab()
            4 -> showMoreTab()
            else -> showHomeTab()
        }
    }

    /**
     * The search, sort and app bar are made visible before updateTitle runs. The home header then
     * hides the search/sort group and gives the app bar a transparent background.
     */
    fun showHomeTab() {
        val dashboardBinding = binding
        dashboardBinding.includeAppBar.ivSort.visible(true)
        val appBar = dashboardBinding.includeAppBar
        appBar.ivSearch.visible(true)
        appBar.appBarLayout.visible(true)
        AppConfig.currentTab = 0
        updateTitle()
        applyNavTint(this, home = true)
        val bottomBar = dashboardBinding.includedBottomBar
        bottomBar.homeView.requestFocus()
        val fragment = HomeFragment()
        currentFragment = fragment
        showFragment(fragment)
        animateTabIcon(bottomBar.ivHome)
    }

    /**
     * Unlike the other tabs, live does not pulse its icon.
     */
    fun showLiveTab() {
        AppConfig.currentTab = 3
        updateTitle()
        applyNavTint(this, live = true)
        switchContent(AppPreferences.preferences?.getInt("liveDashboardView", 3) ?: 3, "live")
        if (AppPreferences.preferences?.getBoolean("auto_play_live_channel", false) ?: false) {
            // Auto play the last watched live channel
            val recentWatch = recentWatchDataBase
            // The writable database is stored on the helper's db field before the query reads it.
            recentWatch.db = recentWatch.writableDatabase
            val userId = AppPreferences.preferences?.getString("userId", "-1") ?: "-1"
            // Ordering by id DESC with LIMIT 1 returns only the newest live row for the user, so
            // the loop below runs at most once. Without a stored userId, the default "-1" is used.
            val query =
                "SELECT * FROM table_recent_watches WHERE userid=? AND stream_type='live' ORDER BY id DESC LIMIT 1"
            var lastWatched: com.velbevel.devplayer.models.StreamDataModel? = null
            var cursor: Cursor? = null
            try {
                cursor = recentWatch.db?.rawQuery(query, arrayOf(userId))
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        lastWatched = RecentWatchDatabase.getStreamFromCursor(cursor)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only the exception's cause is logged; for an exception without a cause this logs
                // the text "null".
                recentWatch.logError(e.cause.toString())
            } finally {
                cursor?.close()
            }
            val stream = lastWatched
            if (stream != null) {
                // The progress dialog is shown at once, and playback is posted to the main looper
                // 2000 ms later.
                ProgressDialogHelper.show(this)
                Handler(Looper.getMainLooper()).postDelayed({
                    PlayerUtils.playStream(this, stream)
                }, 2000L)
            }
        }
    }

    /**
     * Like home, More shows a fragment directly instead of going through switchContent.
     */
    fun showMoreTab() {
        AppConfig.currentTab = 4
        updateTitle()
        applyNavTint(this, more = true)
        val fragment = MoreFragment()
        currentFragment = fragment
        showFragment(fragment)
        animateTabIcon(binding.includedBottomBar.ivMore)
    }

    /**
     * The stored movie view (default 1) picks the fragment through switchContent.
     */
    fun showMovieTab() {
        AppConfig.currentTab = 1
        updateTitle()
        applyNavTint(this, movie = true)
        switchContent(AppPreferences.preferences?.getInt("movieDashboardContentView", 1) ?: 1, "movie")
        animateTabIcon(binding.includedBottomBar.ivMovie)
    }

    /** The playlist tab: the playlist grid (DashboardClickListener2 builds and shows it). */
    fun showPlaylistTab() {
        DashboardClickListener2(this, 5).onClick(binding.includedBottomBar.playlistView)
    }

    /** Back to the plain header of the current tab, once the home page scrolled back up. */
    fun resetToolbar() {
        updateTitle()
    }

    /**
     * The stored series view (default 1) picks the fragment through switchContent.
     */
    fun showSeriesTab() {
        AppConfig.currentTab = 2
        updateTitle()
        applyNavTint(this, series = true)
        switchContent(AppPreferences.preferences?.getInt("seriesDashboardContentView", 1) ?: 1, "series")
        animateTabIcon(binding.includedBottomBar.ivSeries)
    }

    // Pulses the selected tab icon once
    private fun animateTabIcon(imageView: ImageView?) {
        if (imageView != null) {
            // With a single value, each scale animates from its current value to 1.2.
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
            )
            animator.cancel()
            animator.duration = animDuration.toLong()
            // One repeat in REVERSE plays the pulse back, so a scale of 1.0 goes to 1.2 and
            // returns to 1.0 over two 300 ms passes.
            animator.repeatCount = 1
            animator.repeatMode = ObjectAnimator.REVERSE
            animator.start()
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
        const val DEFAULT_VALUE = 0
        const val STATE_DEFAULT = 0
    }
}
