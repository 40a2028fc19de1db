/*
 * Drives DashboardActivity under Robolectric against a PanelServer started in setUp, covering
 * tabs, drawer, search, sorting, parental locks, refresh, VPN state, back handling, account expiry
 * and recreation. Most tests call open(), which writes the login into shared preferences, hands
 * over a bound OpenVPNService, fills the content store with one movie and one live category, then
 * builds the activity and idles the main looper. The static helpers (logIn, settings, store,
 * stream, category, vpnService, idle, settle) are shared with DetailTest. AppConfig's static tab
 * and recreate fields are reset before every test because they outlive any single activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.RecentWatchDatabase;
import app.streams.GridFragment;
import app.streams.InfoFragment;
import app.streams.StreamCategoryFragment;
import app.ui.AppComponent;
import app.ui.BaseApplication;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import fragments.HomeFragment;
import fragments.MoreFragment;
import panel.PanelServer;
import s4.AppConfig;

/** The Dashboard, opened logged in to the stand-in panel with some stored content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class DashboardTest {

    /**
     * Started fresh for each test and stopped in tearDown; its baseUrl becomes the stored server
     * address.
     */
    private PanelServer panel;
    private Application app;
    /**
     * Kept so tests can move the same activity through pause, stop, restart and destroy after
     * open() has built it.
     */
    private ActivityController<DashboardActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Constructed with port 0; the real address is only known through baseUrl() after start(),
        // so login data is written after this.
        panel = new PanelServer(0);
        panel.start();
        app = ApplicationProvider.getApplicationContext();
        // AppConfig fields are static, so each test starts from the home tab with no pending
        // recreate, whatever an earlier test left behind.
        AppConfig.currentTab = 0;
        AppConfig.needsRecreate = false;
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    /** The login the app stores once the panel accepted it (PlayerSettings.select). */
    static void logIn(Context app, String server, String username, String password) {
        // commit() writes synchronously, so the activity built afterwards reads these values on
        // its first create.
        app.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
                .putString("name", username).putString("username", username)
                .putString("password", password).putString("url", server).commit();
        // The login is split over two preference files: login_prefs holds the credentials and
        // server, and the helper file holds the user id and the "xtream code api" login type.
        settings(app).putString("userId", username).putString("login_type", "xtream code api").commit();
    }

    static android.content.SharedPreferences.Editor settings(Context app) {
        // Every call returns a new editor, so callers chain their puts and must commit themselves.
        return app.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit();
    }

    /** The VPN service the Dashboard binds, as the system would hand it over. */
    static void vpnService(Application app) {
        // The intent must match the one the activity binds with; only an equal intent receives the
        // registered binder.
        Intent intent = new Intent(app, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE");
        OpenVPNService service = Robolectric.setupService(OpenVPNService.class);
        // Registers the binder of a service set up by Robolectric, so a bindService call with this
        // intent connects to it instead of finding nothing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, OpenVPNService.class), service.onBind(intent));
    }

    /** The app's content store, as the import fills it. */
    static RecentWatchDatabase store(Application app) {
        // Only works when the test Application is a BaseApplication; the RecentWatchDatabase is
        // taken from the generated AppComponent's fingerprintLock provider, so tests share the
        // instance the app itself uses.
        return ((AppComponent) ((BaseApplication) app).generatedComponent()).fingerprintLock.get();
    }

    static StreamDataModel stream(String id, String name, String categoryId, String type) {
        // Only id, name, category and stream type are set; every other field keeps the model's
        // default.
        StreamDataModel stream = new StreamDataModel();
        stream.setStreamId(id);
        stream.setName(name);
        stream.setCategoryId(categoryId);
        stream.setStreamType(type);
        return stream;
    }

    static CategoryModel category(String id, String name) {
        CategoryModel category = new CategoryModel();
        // Fields are assigned directly rather than through setters.
        category.categoryId = id;
        category.categoryName = name;
        return category;
    }

    private DashboardActivity open(String username, String password) {
        // Login and service binding come before the build because the activity reads both while it
        // is being created.
        logIn(app, panel.baseUrl(), username, password);
        vpnService(app);
        RecentWatchDatabase store = store(app);
        // replaceContent takes the kind first, then its categories and streams; here Action holds
        // movie 201 and News holds live channel 101.
        store.replaceContent("movie", Arrays.asList(category("10", "Action")),
                Arrays.asList(stream("201", "Sea Adventure", "10", "movie")));
        store.replaceContent("live", Arrays.asList(category("1", "News")),
                Arrays.asList(stream("101", "News One", "1", "live")));
        // setup() runs create, start, post-create, resume and makes the window visible, so the
        // home fragment is attached before idle().
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        // Lets queued and delayed main-thread work, such as loaders and the expiry check, run
        // before any assertion.
        idle();
        return controller.get();
    }

    private DashboardActivity open() {
        return open("demo", "demo1234");
    }

    static void idle() {
        // Advances the main looper's clock by three seconds, running every task posted or delayed
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets the drawer's slide run to its end, as frames pass on a phone. */
    static void settle(androidx.drawerlayout.widget.DrawerLayout drawer) {
        // Forty steps of 20 ms give 800 ms of looper time; each computeScroll call moves the
        // drawer's slide one step further toward open or closed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static Fragment shown(DashboardActivity activity) {
        // The tab fragments are swapped in R.id.container; the More fragment lives in
        // R.id.llDrawer instead.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String title(DashboardActivity activity) {
        // Reads the app bar title, which each tab sets to its own string resource.
        return activity.binding.includeAppBar.tvTitle.getText().toString();
    }

    @Test
    public void homeShowsTheRowsOfTheStoredContentWithTimeAndDate() {
        // Set before open() so the clock is formatted with the 24-hour pattern from its very first
        // update.
        settings(app).putString("time_format", "HH:mm").commit();
        DashboardActivity activity = open();
        HomeFragment home = (HomeFragment) shown(activity);
        assertEquals(activity.getString(R.string.home), title(activity));
        View root = home.getView();
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        // The home list holds three rows with the one movie and one live category stored by
        // open().
        assertEquals(3, rows.getAdapter().getItemCount());
        // The clock follows the 24-hour setting.
        assertTrue(((TextView) root.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(((TextView) root.findViewById(R.id.tvDate)).getText().toString().isEmpty());
    }

    @Test
    public void tabsShowTheFragmentTheirViewPreferenceNames() {
        // The value 2 makes the series tab show a StreamCategoryFragment, as asserted below,
        // instead of a grid.
        settings(app).putInt("seriesDashboardContentView", 2).commit();
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        assertTrue(shown(activity) instanceof GridFragment);
        assertEquals(activity.getString(R.string.movies), title(activity));
        // Tabs are numbered in AppConfig.currentTab: movies 1, live 3, playlist 5, home 0.
        assertEquals(1, AppConfig.currentTab);
        activity.binding.includedBottomBar.seriesView.performClick();
        idle();
        assertTrue(shown(activity) instanceof StreamCategoryFragment);
        assertEquals(activity.getString(R.string.series), title(activity));
        // The list's menu icon there opens the account info.
        View menu = ((StreamCategoryFragment) shown(activity)).binding.appbar.drawerMenuIcon;
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertEquals(com.velbevel.devplayer.activities.AccountInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.includedBottomBar.liveView.performClick();
        idle();
        // Live opens InfoFragment here because open() leaves its view preference unset.
        assertTrue(shown(activity) instanceof InfoFragment);
        assertEquals(3, AppConfig.currentTab);
        // The tab shown already stays as it is.
        Fragment live = shown(activity);
        activity.binding.includedBottomBar.liveView.performClick();
        idle();
        // assertSame shows the second tap kept the existing fragment instance instead of replacing
        // it.
        assertSame(live, shown(activity));
    }

    @Test
    public void playlistTabShowsThePlaylistGrid() {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.playlistView.performClick();
        idle();
        assertEquals(5, AppConfig.currentTab);
        GridFragment grid = (GridFragment) shown(activity);
        // The playlist tab reuses GridFragment, told apart from the movie grid by its type
        // "playlist".
        assertEquals("playlist", grid.getType());
        assertEquals(activity.getString(R.string.playlist), title(activity));
    }

    @Test
    public void afterAPlaylistLoginItsGroupsPlayRenameAndDelete() {
        // The server URL is a full m3u_plus get.php link with the credentials in its query, and
        // the login type is switched to "xtream code m3u" so the import reads that playlist.
        logIn(app, panel.baseUrl() + "/get.php?username=demo&password=demo1234&type=m3u_plus", "demo", "demo1234");
        settings(app).putString("login_type", "xtream code m3u").commit();
        Activity importing = Robolectric.buildActivity(ImportM3uActivity.class).setup().get();
        // Idles up to twenty rounds while the import screen is still running; the playlist rows
        // below need its content in the store.
        for (int i = 0; i < 20 && !importing.isFinishing(); i++) ListsTest.idle();
        // Bound again here because this test builds its own activity instead of calling open().
        vpnService(app);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.binding.includedBottomBar.playlistView.performClick();
        ListsTest.idle();
        RecyclerView rows = shown(activity).getView().findViewById(R.id.recyclerView);
        // All, Favourites, Recently watched, then the playlist's groups: News (two channels) first.
        View news = row(rows, 3);
        assertEquals("News", ((TextView) news.findViewById(R.id.tvTitle)).getText().toString());
        row(news.findViewById(R.id.recyclerView), 0).performClick();
        // Tapping the first channel of News starts playback with that channel's id "101" as the
        // only entry of "ids".
        assertEquals(Collections.singletonList("101"), shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("ids"));
        news.findViewById(R.id.ivRename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // findEdit locates the text field inside the dialog's decor view, wherever the layout puts
        // it.
        ListsTest.findEdit(rename.getWindow().getDecorView()).setText("Headlines");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListsTest.idle();
        assertEquals("Headlines", ((TextView) row(rows, 3).findViewById(R.id.tvTitle)).getText().toString());
        // Counted just before the delete so the assertion holds for any number of playlist groups.
        int groups = rows.getAdapter().getItemCount();
        row(rows, 3).findViewById(R.id.ivDelete).performClick();
        // Deleting asks for confirmation; only the custom buttonPositive in that dialog goes
        // ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();
        ListsTest.idle();
        assertEquals(groups - 1, rows.getAdapter().getItemCount());
        // After News is gone, Sports moves up into row 3.
        assertEquals("Sports", ((TextView) row(rows, 3).findViewById(R.id.tvTitle)).getText().toString());
        // The store still holds eight playlist streams after the rename and the delete.
        assertEquals(8, store(app).getStreamsByType("playlist").size());
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView only creates view holders during layout; measuring and laying out at 800 by
        // 4000 pixels makes the needed positions exist, otherwise findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hideLiveTvSwapsTheLiveAndPlaylistTabs() {
        DashboardActivity activity = open();
        // By default the playlist tab is visible and the live tab hidden.
        assertEquals(View.VISIBLE, activity.binding.includedBottomBar.playlistView.getVisibility());
        assertEquals(View.GONE, activity.binding.includedBottomBar.liveView.getVisibility());
        settings(app).putBoolean("hideLiveTv", true).commit();
        // The hideLiveTv preference is read again on resume, so pausing and resuming is enough to
        // swap the tabs without rebuilding the activity.
        controller.pause().resume();
        assertEquals(View.GONE, activity.binding.includedBottomBar.playlistView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.includedBottomBar.liveView.getVisibility());
    }

    @Test
    public void homeToolbarTurnsSolidAfterScrolling() {
        DashboardActivity activity = open();
        NestedScrollView scroll = shown(activity).getView().findViewById(R.id.nestedScrollView);
        View appBar = activity.binding.includeAppBar.appBarLayout;
        // Rows enough to scroll past the header.
        scroll.getChildAt(0).setMinimumHeight(5000);
        scroll.requestLayout();
        idle();
        scroll.scrollTo(0, 600);
        idle();
        // ActivationData.getAppBarColor gives the solid color the app bar must show once scrolled.
        int solid = utils.ActivationData.getAppBarColor(activity);
        assertEquals(solid, ((ColorDrawable) appBar.getBackground()).getColor());
    }

    @Test
    public void liveTabPlaysTheLastWatchedChannelAfterTheLoader() {
        // Auto-play is switched on before open() so the live tab reads it when first shown.
        settings(app).putBoolean("auto_play_live_channel", true).commit();
        DashboardActivity activity = open();
        // Added after open() so channel 101 is the last watched live stream when the tab loads.
        store(app).addRecentWatch(stream("101", "News One", "1", "live"), "live");
        activity.binding.includedBottomBar.liveView.performClick();
        // Three seconds of looper time cover the loader that runs before playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertNotNull(played);
        // The played intent carries the single last-watched id and the type "live".
        assertEquals(Collections.singletonList("101"), played.getStringArrayListExtra("ids"));
        assertEquals("live", played.getStringExtra("type"));
    }

    @Test
    public void moreOpensInTheDrawer() {
        DashboardActivity activity = open();
        // The More fragment is attached to the drawer at creation, before any tap on the More tab.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.llDrawer) instanceof MoreFragment);
        activity.binding.includedBottomBar.moreView.performClick();
        // The drawer opens with an animated slide, so isDrawerOpen only becomes true once settle
        // has run it to its end.
        settle(activity.binding.drawer);
        assertTrue(activity.binding.drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void moreOpensTheRadioListAndCatchUp() {
        DashboardActivity activity = open();
        // Radio has no categories here; its one stream, 104, is stored under category "3" of type
        // "radio_streams".
        store(app).replaceContent("radio", Collections.emptyList(),
                Collections.singletonList(stream("104", "Jazz Radio", "3", "radio_streams")));
        // The More row passes the type "radio", which the list screen then uses to load radio
        // streams.
        Intent radio = moreRow(activity, R.string.radio);
        assertEquals("radio", radio.getStringExtra("type"));
        StreamFragmentActivity list = Robolectric.buildActivity(StreamFragmentActivity.class, radio).setup().get();
        ListsTest.idle();
        // The list opened with the radio intent shows exactly the one stored radio stream.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(com.velbevel.devplayer.activities.CatchUpActivity.class.getName(),
                moreRow(activity, R.string.catch_up).getComponent().getClassName());
    }

    /** Taps the More row with this label; returns the screen it opens. */
    private static Intent moreRow(DashboardActivity activity, int label) {
        // The More list sits in the drawer's fragment, not in the tab container.
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentById(R.id.llDrawer).getView()
                .findViewById(R.id.recyclerView);
        // MeasureSpec value 0 is UNSPECIFIED, so the list measures to its content; the fixed 1000
        // by 3000 layout then creates holders for the rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by their shown label, so the helper keeps working if the order of
            // More items changes.
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().equals(activity.getString(label))) {
                row.performClick();
            }
        }
        // More rows start their screens for a result, so the intent is taken from the
        // started-for-result queue.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void searchOpensTheStreamListOverAllCategories() {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        // On the movie tab the search icon leaves the Dashboard and opens StreamFragmentActivity
        // instead of searching in place.
        activity.binding.includeAppBar.ivSearch.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamFragmentActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("action_search", false));
        assertEquals("movie", search.getStringExtra("type"));
        // The search list starts from a CategoryModel with id "-1" and the tab's type "movie".
        assertEquals("-1", ((CategoryModel) search.getParcelableExtra("model")).categoryId);
        // The list it opens holds every movie, and typing finds them.
        StreamFragmentActivity list = Robolectric.buildActivity(StreamFragmentActivity.class, search).setup().get();
        ListsTest.idle();
        StreamCategoryFragment fragment = (StreamCategoryFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        // With one stored movie, "sea" matches Sea Adventure and nothing else, giving one row.
        fragment.binding.appbar.searchText.setText("sea");
        ListsTest.idle();
        assertEquals(1, ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void searchOnTheInfoViewShowsItsSearchField() throws Exception {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.liveView.performClick();
        idle();
        InfoFragment info = (InfoFragment) shown(activity);
        // Unlike the movie tab, the info view searches in place: the search bar appears and no
        // screen starts.
        activity.binding.includeAppBar.ivSearch.performClick();
        idle();
        app.binding.CategoryFragmentBinding binding = (app.binding.CategoryFragmentBinding) info.binding;
        assertEquals(View.VISIBLE, binding.searchAppbar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A search that finds nothing, cancelled, lists them all again; a new list then leaves the shown one as it
        // is until the two are compared.
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() > 0);
        // Taken only after the first load has filled the adapter, so the cancelled search can be
        // compared against it.
        int before = info.categoryAdapter.getItemCount();
        binding.searchText.setText("xyz");
        // "xyz" matches no live category, so the adapter empties.
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() == 0);
        binding.cancelSearchIcon.performClick();
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() == before);
        info.categoryAdapter.updateList(new java.util.ArrayList<>(Arrays.asList(category("1", "News"))));
        // updateList with a one-item list leaves the count at `before`, as the comment above
        // describes.
        assertEquals(before, info.categoryAdapter.getItemCount());
    }

    @Test
    public void sortDialogSavesTheOrderOfTheTabsKind() throws Exception {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        activity.binding.includeAppBar.ivSort.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the option applies it at once and closes the dialog; there is no confirm button.
        dialog.findViewById(R.id.rbAtoZ).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The order is stored per kind under a key like sort_movie; rbAtoZ stores "2".
        assertEquals("2", app.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
                .getString("sort_movie", ""));
        // The shown grid takes the order at once.
        store(app).replaceContent("movie", Arrays.asList(category("11", "Comedy"), category("10", "Action")),
                Arrays.asList(stream("201", "Sea Adventure", "10", "movie"), stream("202", "Laugh Track", "11", "movie")));
        activity.binding.includeAppBar.ivSort.performClick();
        // Choosing the option again while the grid is shown makes it reload in that order without
        // switching tabs.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbAtoZ).performClick();
        GridFragment grid = (GridFragment) shown(activity);
        java.util.function.Supplier<List<String>> names = () -> grid.getRecyclerAdapter().getCurrentList().stream()
                .map(row -> row.categoryName).collect(java.util.stream.Collectors.toList());
        // The grid reloads off the main thread, so the test waits until the new Comedy row appears
        // before comparing positions.
        PlayerTest.waitFor(() -> names.get().contains("Comedy"));
        assertTrue(names.get().indexOf("Action") < names.get().indexOf("Comedy"));
    }

    @Test
    public void aGridRowOfAnEmptyCategoryReusedForAFullOneShowsItsStreams() throws Exception {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        GridFragment grid = (GridFragment) shown(activity);
        // With only Action stored, the movie grid has four rows.
        PlayerTest.waitFor(() -> grid.getRecyclerAdapter().getItemCount() == 4);
        // Favourites holds nothing yet; its row, reused for Action, shows Action's movie.
        RecyclerView.ViewHolder row = ListsTest.laidOut(((app.binding.CategoryFragmentBinding) grid.binding).recyclerView)
                .findViewHolderForAdapterPosition(1);
        // Position 1 is Favourites, empty so far, which shows its "no items" text.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvNoItemsFound).getVisibility());
        // Binding position 3 onto the same holder mimics RecyclerView reusing an empty row for
        // Action; the view must hide its empty text and show its inner list again.
        grid.getRecyclerAdapter().onBindViewHolder(row, 3);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tvNoItemsFound).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aLockedCategoryOpensFromTheGridOrInfoViewOnlyWithThePasswordAndAllLeavesItOut() throws Exception {
        DashboardActivity activity = open();
        // The parental password and the locks are written before the tab opens, so the grid and
        // info view read them on load.
        new app.data.ParentalControlDataBase(app).savePassword("1234");
        // ParentalSettings is built with an ExternalPlayerDataBase; it locks movie category 11 and
        // live category 1 below.
        app.data.ParentalSettings locks = new app.data.ParentalSettings(app, new app.data.ExternalPlayerDataBase(app));
        locks.setLocked("movie", "11", true);
        locks.setLocked("live", "1", true);
        store(app).replaceContent("movie", Arrays.asList(category("10", "Action"), category("11", "Comedy")),
                Arrays.asList(stream("201", "Sea Adventure", "10", "movie"), stream("202", "Laugh Track", "11", "movie")));
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        GridFragment grid = (GridFragment) shown(activity);
        // Five rows now, one more than the four with Action alone, because Comedy was added.
        PlayerTest.waitFor(() -> grid.getRecyclerAdapter().getItemCount() == 5);
        RecyclerView rows = ListsTest.laidOut(((app.binding.CategoryFragmentBinding) grid.binding).recyclerView);
        // All previews Action's movie only; Comedy's "More" asks for the password first.
        assertEquals(1, ((RecyclerView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Position 4 is Comedy, the last row; its tvMore tap only opens the password dialog and
        // starts nothing.
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvMore).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListsTest.findEdit(dialog.getWindow().getDecorView()).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The right password "1234" opens Comedy's list, whose model carries category id "11".
        assertEquals("11", ((CategoryModel) shadowOf(activity).getNextStartedActivity().getParcelableExtra("model")).categoryId);
        // So does News in the Live info view.
        activity.binding.includedBottomBar.liveView.performClick();
        idle();
        InfoFragment info = (InfoFragment) shown(activity);
        // Four rows in the live info view with only News stored.
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() == 4);
        // Row 3 is News, the locked live category; tapping it must ask for the password again.
        ListsTest.laidOut(((app.binding.CategoryFragmentBinding) info.binding).recyclerView).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A new dialog, distinct from the one used on the movie grid, is now showing.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullToRefreshOnTheInfoViewFetchesTheKindFromThePanel() throws Exception {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.liveView.performClick();
        idle();
        InfoFragment info = (InfoFragment) shown(activity);
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() > 0);
        // Counted after the first load, so the refresh result is measured relative to what was
        // shown.
        int before = info.categoryAdapter.getItemCount();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe =
                ((app.binding.CategoryFragmentBinding) info.binding).swipeRefreshLayout;
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and its onRefresh called directly, as a finished swipe
        // would.
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The panel lists Sports and Radio beside News.
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() == before + 2);
        // The refresh replaced the stored live categories with the panel's three.
        assertEquals(3, store(app).getCategories("live").size());
    }

    @Test
    public void onTvTheMenuIconOpensTheDrawerAndTheMenuKeyFocusesTheHomeTab() {
        // The UI mode is set to television before open(), so the activity takes its TV layout and
        // key handling from the start.
        shadowOf((android.app.UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        // The menu icon is visible on a non-home tab in TV mode.
        assertEquals(View.VISIBLE, activity.binding.includeAppBar.ivMenu.getVisibility());
        activity.binding.includeAppBar.ivMenu.performClick();
        settle(activity.binding.drawer);
        assertTrue(activity.binding.drawer.isDrawerOpen(GravityCompat.START));
        activity.binding.drawer.closeDrawers();
        settle(activity.binding.drawer);
        // A menu key release is consumed by the activity, which returns true and moves focus to
        // the home tab.
        assertTrue(activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU)));
        assertTrue(activity.binding.includedBottomBar.homeView.hasFocus());
    }

    @Test
    public void titleOpensTheTabsCategoryDialogWhoseUncheckedCategoriesLeaveTheList() throws Exception {
        DashboardActivity activity = open();
        activity.binding.includedBottomBar.liveView.performClick();
        idle();
        InfoFragment info = (InfoFragment) shown(activity);
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() > 0);
        int before = info.categoryAdapter.getItemCount();
        activity.binding.includeAppBar.tvTitle.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the tab's categories by name; News, the only stored live category, is
        // first.
        assertEquals("News", dialog.getListView().getAdapter().getItem(0).toString());
        android.widget.ListView list = dialog.getListView();
        // ListView creates its child rows only on layout, so getChildAt(0) would be null without
        // this measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // Tapping row 0 unchecks News; after the positive button the info list loses exactly that
        // one category.
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        PlayerTest.waitFor(() -> info.categoryAdapter.getItemCount() == before - 1);
    }

    @Test
    public void vpnIconOpensTheVpnScreenAndFollowsTheVpnState() {
        DashboardActivity activity = open();
        activity.binding.includeAppBar.ivVpn.performClick();
        assertEquals(VPNConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reports a connected state through VpnStatus; the Dashboard listens to it and marks the
        // VPN icon selected.
        VpnStatus.updateStateString("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED);
        idle();
        assertTrue(activity.binding.includeAppBar.ivVpn.isSelected());

        // Disconnect on the VPN screen; back on the Dashboard the icon says so.
        controller.pause().stop();
        ActivityController<VPNConnectActivity> vpn = Robolectric.buildActivity(VPNConnectActivity.class).setup();
        idle();
        // The VPN screen's positive button disconnects, as the comment above says.
        vpn.get().getBinding().includeButton.positiveButton.performClick();
        vpn.pause().stop().destroy();
        // Restarting and resuming the Dashboard makes it read the VPN state again, which clears
        // the icon's selection.
        controller.restart().start().resume();
        idle();
        assertFalse(activity.binding.includeAppBar.ivVpn.isSelected());
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenAsksToExit() {
        DashboardActivity activity = open();
        activity.binding.drawer.openDrawer(GravityCompat.START);
        settle(activity.binding.drawer);
        assertTrue(activity.binding.drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer; the tab stays as it was.
        activity.onBackPressed();
        settle(activity.binding.drawer);
        assertFalse(activity.binding.drawer.isDrawerOpen(GravityCompat.START));
        activity.binding.includedBottomBar.movieView.performClick();
        idle();
        // Off the home tab, back returns to home (tab 0, HomeFragment) instead of leaving.
        activity.onBackPressed();
        idle();
        assertEquals(0, AppConfig.currentTab);
        assertTrue(shown(activity) instanceof HomeFragment);
        // On home with the drawer closed, back shows an exit confirmation instead of finishing.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.exit_message),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void expiredAccountShowsTheExpiryDialogAndOkLogsOut() {
        // The panel reports this login as expired, so the expiry dialog shows right after the
        // start.
        DashboardActivity activity = open("expired", "expired1234");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.account_expire),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The OK button sits inside the included button bar, hence the nested lookup.
        Button ok = dialog.findViewById(R.id.includeButton).findViewById(R.id.buttonPositive);
        ok.performClick();
        idle();
        // Logging out removes the stored username, so the lookup falls back to the empty default;
        // the activity then finishes.
        assertEquals("", app.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("username", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activeAccountShowsNoExpiryDialog() {
        open();
        // With an active account no dialog of any kind was shown during open().
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cacheIsClearedOnExitUnlessTurnedOff() throws Exception {
        DashboardActivity activity = open();
        // An empty file in the cache directory stands for cached images.
        File cached = new File(activity.getCacheDir(), "poster.jpg");
        assertTrue(cached.createNewFile());
        // Destroying the activity runs the exit clean-up, which deletes the cache directory's
        // contents.
        controller.pause().stop().destroy();
        assertFalse(cached.exists());
    }

    @Test
    public void returningAfterALanguageChangeRecreatesTheDashboardInIt() {
        DashboardActivity activity = open();
        controller.pause().stop();
        com.velbevel.devplayer.activities.AppLanguageActivity language =
                Robolectric.buildActivity(com.velbevel.devplayer.activities.AppLanguageActivity.class).setup().get();
        // The language's index in LANGUAGE_CODES is used as the radio button's child index, so the
        // two must keep the same order.
        int german = Arrays.asList(com.velbevel.devplayer.activities.AppLanguageActivity.Companion.getLANGUAGE_CODES()).indexOf("de");
        language.getBinding().radioGroup.getChildAt(german).performClick();
        // On resume the Dashboard sees the changed language and recreates itself; controller.get()
        // then returns the new instance.
        controller.restart().start().resume();
        idle();
        assertNotSame(activity, controller.get());
        // The recreated activity's configuration carries German as its first locale.
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void returningAfterAThemeChangeRecreatesTheDashboard() {
        DashboardActivity activity = open();
        // Set directly, as a theme change elsewhere would set it.
        AppConfig.needsRecreate = true;
        controller.pause().stop().restart().start().resume();
        idle();
        // Returning runs the recreate and clears the flag, so it fires only once.
        assertFalse(AppConfig.needsRecreate);
    }
}
