/*
 * Robolectric tests that drive StreamCategoryFragment inside StreamFragmentActivity much as a user
 * would. setUp starts a panel server and a TMDB server, logs in through DashboardTest and points
 * the settings at TMDB. It also fills RecentWatchDatabase with one live category and two movie
 * categories. open builds a fresh activity for a kind and an optional starting category, and idle
 * lets background loads deliver their results before a test reads lists, dialogs or started
 * intents. Rows exist only after laidOut measures and lays out a RecyclerView, so row and name
 * always go through it. menu and pick drive the long-press popup.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.data.ExternalPlayerDataBase;
import app.data.ParentalControlDataBase;
import app.data.ParentalSettings;
import app.data.RecentWatchDatabase;
import app.models.ListItem;
import app.streams.StreamCategoryFragment;
import app.ui.adapters.DeleteAdapter;
import app.ui.adapters.StreamAdapter;
import app.ui.adapters.StreamGridAdapter;
import app.ui.dialogs.DialogHelper;
import app.ui.dialogs.FormatUtils;
import panel.PanelServer;
import s4.AppConfig;
import utils.DialogUtils;
import x3.AppPreferences;

/** The category and stream lists, opened from the stored content as the Dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class ListsTest {

    /**
     * Started in setUp and stopped in tearDown; its baseUrl is saved as the login address, so
     * every stream URL and the guide import point at it.
     */
    private PanelServer panel;
    /**
     * Its address and key are written into the settings so the detail screens query this server.
     */
    private tmdb.TmdbServer tmdb;
    private Application app;

    @Before
    public void setUp() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        app = ApplicationProvider.getApplicationContext();
        // Logs in with demo/demo1234, the credentials that the external-player test later expects
        // to find inside the stream URL.
        DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
        // The detail screens look up their cast on TMDB: the stand-in here, never the real one.
        tmdb = new tmdb.TmdbServer(0);
        tmdb.start();
        // commit rather than apply, so the values are on disk before any activity built afterwards
        // reads them.
        DashboardTest.settings(app).putString("tmdb_base_url", tmdb.baseUrl()).putString("tmdb_api_key", "key").commit();
        RecentWatchDatabase store = DashboardTest.store(app);
        // One live stream in category 1, plus two movies split between categories 10 and 11. This
        // gives All two movies and each named movie category one.
        store.replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")),
                Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
        store.replaceContent("movie",
                Arrays.asList(DashboardTest.category("10", "Action"), DashboardTest.category("11", "Comedy")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie"),
                        DashboardTest.stream("202", "Laugh Track", "11", "movie")));
    }

    @After
    public void tearDown() {
        // Both servers are stopped after every test, so each test starts its own pair.
        panel.stop();
        tmdb.stop();
    }

    private RecentWatchDatabase store() {
        return DashboardTest.store(app);
    }

    /**
     * Each call builds a new activity, so settings changed since the last call are read again. The
     * model extra, when given, chooses the category shown first; otherwise the kind opens on All.
     * The fragment is fetched from R.id.container only after idle, so its first loads have landed.
     */
    private StreamCategoryFragment open(String type, CategoryModel model) {
        Intent intent = new Intent(app, StreamFragmentActivity.class).putExtra("type", type);
        if (model != null) {
            intent.putExtra("model", model);
        }
        StreamFragmentActivity activity = Robolectric.buildActivity(StreamFragmentActivity.class, intent).setup().get();
        idle();
        return (StreamCategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Lets the loads on the io threads finish and their results reach the screen. */
    static void idle() {
        // Ten rounds of a real 50 ms sleep, giving the io threads time to run, then advancing the
        // paused main looper by 200 ms so posted results and delayed main-thread work run. One
        // call takes about half a second of wall time.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, which would leave the
                // screen half loaded.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static RecyclerView streams(StreamCategoryFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aKindOpensOnItsFirstCategoryWithItsStreams() {
        StreamCategoryFragment fragment = open("movie", null);
        // -4 is the All category, which the kind opens on by default and which mixes both stored
        // movies.
        assertEquals("-4", fragment.getSelectedCategory().categoryId);
        assertEquals(2, streams(fragment).getAdapter().getItemCount());
    }

    @Test
    public void theSettingsHideAllFavouritesAndRecentlyWatched() {
        // With the All, Favourites and Recently watched entries hidden, the first row and the
        // default selection both become the first stored category, Action (10).
        DashboardTest.settings(app).putBoolean("hideAllMovieCat", true).putBoolean("hideFavMovie", true)
                .putBoolean("hideRecentWatchMovie", true).commit();
        StreamCategoryFragment fragment = open("movie", null);
        assertEquals("Action", name(fragment.binding.recyclerViewCategories, 0));
        assertEquals("10", fragment.getSelectedCategory().categoryId);
    }

    @Test
    public void anEmptyCategoryShowsTheNoDataView() {
        // -3 is the favourites category; none have been added, so its list is empty and the
        // no-data layout shows instead. Its streamType ties it to movies.
        CategoryModel favourites = DashboardTest.category("-3", "Favourites");
        favourites.streamType = "movie";
        StreamCategoryFragment fragment = open("movie", favourites);
        assertEquals(0, streams(fragment).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.binding.includeNoDataLayout.container.getVisibility());
    }

    @Test
    public void pickingACategoryLoadsItsStreams() {
        StreamCategoryFragment fragment = open("movie", null);
        RecyclerView categories = fragment.binding.recyclerViewCategories;
        // The category list is measured and laid out by hand at 400×2000 so that the view holder
        // for position 3 exists before the click.
        categories.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 400, 2000);
        // All, Favourites, Recently watched, then the stored ones: Action is the fourth.
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals("10", fragment.getSelectedCategory().categoryId);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
    }

    @Test
    public void eachCategoryShowsHowManyStreamsItHolds() {
        // The favourite is added before opening, so the counts read All 2, Favourites 1, Recently
        // watched 0, Action 1, Comedy 1.
        store().addFavourite(DashboardTest.stream("202", "Laugh Track", "11", "movie"), "movie");
        RecyclerView categories = open("movie", null).binding.recyclerViewCategories;
        // All, Favourites, Recently watched, Action, Comedy.
        String[] counts = {"2", "1", "0", "1", "1"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], ((TextView) row(categories, i).findViewById(R.id.tvCount)).getText().toString());
        }
    }

    @Test
    public void searchingFiltersTheStreamsAndCancelRestoresThem() {
        StreamCategoryFragment fragment = open("movie", null);
        // "sea" matches only Sea Adventure. The final search icon acts as cancel and brings both
        // movies back.
        fragment.binding.appbar.searchText.setText("sea");
        idle();
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        fragment.binding.appbar.finalSearchIcon.performClick();
        idle();
        assertEquals(2, streams(fragment).getAdapter().getItemCount());
    }

    @Test
    public void aLiveRowsProgrammeBarHidesOnlyWithTheSettingOn() {
        // liveItemType 2 picks a live layout whose rows carry a programme bar. hideEpgProgressbar
        // turns that bar from VISIBLE to GONE, and each open rebuilds the activity so the new
        // setting is read.
        DashboardTest.settings(app).putInt("liveItemType", 2).commit();
        assertEquals(View.VISIBLE, row(streams(open("live", null)), 0).findViewById(R.id.progressProgram).getVisibility());
        DashboardTest.settings(app).putBoolean("hideEpgProgressbar", true).commit();
        assertEquals(View.GONE, row(streams(open("live", null)), 0).findViewById(R.id.progressProgram).getVisibility());
    }

    @Test
    public void tappingALiveChannelPlaysIt() {
        StreamCategoryFragment fragment = open("live", null);
        RecyclerView grid = streams(fragment);
        // The grid is laid out first so the tile at position 0 exists to be tapped.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts the player with the list of stream ids and the kind.
        // getNextStartedActivity returns the intent the shadow recorded and fails the test if none
        // was started.
        Intent played = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertNotNull(played);
        assertEquals(java.util.Collections.singletonList("101"), played.getStringArrayListExtra("ids"));
        assertEquals("live", played.getStringExtra("type"));
    }

    @Test
    public void withTheExternalGuideTheListAndTheLivePlayerShowTheStoredProgrammes() throws Exception {
        // Settings: EPG source External, its XMLTV address (here the panel's); the guide import stores it.
        DashboardTest.settings(app).putBoolean("external_epg", true)
                .putString("epg_url", panel.baseUrl() + "/xmltv.php?username=demo&password=demo1234").commit();
        // The import activity finishes once the guide is stored, and waitFor blocks until that
        // happens.
        Activity importing = Robolectric.buildActivity(com.velbevel.devplayer.activities.ImportEPGActivity.class).setup().get();
        PlayerTest.waitFor(importing::isFinishing);
        com.velbevel.devplayer.models.StreamDataModel channel = DashboardTest.stream("101", "News One", "1", "live");
        // The channel is stored again with an EPG channel id, so that its programmes can be
        // matched in the stored guide.
        channel.setEpgChannelId("newsone.ex");
        store().replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")), Arrays.asList(channel));
        // The panel no longer answers: what shows comes from the stored guide.
        panel.stop();
        String[] titles = {"Morning News", "Business Today", "World Report", "Evening News"};
        // The expected title is the one at the current epoch hour mod 4, or the next one in case
        // the hour turns while waiting. For example, at 36,000,000 ms, 36,000,000 / 3,600,000 = 10
        // and 10 % 4 = 2, so it expects World Report or Evening News.
        int hour = (int) (System.currentTimeMillis() / 3_600_000L % 4);
        StreamCategoryFragment fragment = open("live", null);
        View row = row(streams(fragment), 0);
        TextView programme = row.findViewById(R.id.tvProgram);
        PlayerTest.waitFor(() -> programme.getText().toString().equals(titles[hour])
                || programme.getText().toString().equals(titles[(hour + 1) % 4]));

        // Tapping the row yields the intent that starts the live player, and the player is built
        // from that intent.
        row.performClick();
        Intent played = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        TextView status = Robolectric.buildActivity(com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity.class,
                played).setup().get().findViewById(R.id.tvLiveStatus);
        // The next title is the one after whatever is showing now, wrapping from Evening News back
        // to Morning News, so this holds whichever of the two titles was waited for.
        String now = programme.getText().toString();
        assertEquals("Now: " + now + " · Next: " + titles[(Arrays.asList(titles).indexOf(now) + 1) % 4],
                status.getText().toString());
    }

    @Test
    public void aChannelPlayedIsRecentlyWatchedOnceNewestFirst() {
        // Two live streams, so playing them out of order shows how recents are ordered and
        // deduplicated.
        store().replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")), Arrays.asList(
                DashboardTest.stream("101", "News One", "1", "live"), DashboardTest.stream("102", "News Two", "1", "live")));
        StreamCategoryFragment fragment = open("live", null);
        // Playing 101, then 102, then 101 again leaves two entries rather than three, with 101
        // first because it was played last.
        for (int position : new int[] {0, 1, 0}) {
            row(streams(fragment), position).performClick();
        }
        CategoryModel recent = DashboardTest.category("-2", "Recently watched");
        recent.streamType = "live";
        assertEquals(2, streams(open("live", recent)).getAdapter().getItemCount());
        // Reading category -2 under "recent" returns the recently watched list in its stored
        // order.
        assertEquals("101", store().getStreams("-2", "recent", "live").get(0).getStreamId());
    }

    /** Lays a list out as a screen would, so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 800×2000 px let the layout manager bind enough rows for the positions the
        // tests ask for. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Each call lays the list out again, so a row read after an adapter change reflects that
        // change.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView categories, int position) {
        // Reads the title text of a row, which is how the tests check category order.
        return ((TextView) row(categories, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xhdpi")
    public void searchingCategoriesFiltersTheSideListAndCancelRestoresIt() {
        store().replaceContent("live",
                Arrays.asList(DashboardTest.category("1", "News"), DashboardTest.category("2", "Sports")),
                Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
        // sort_live "3" is saved before opening, and the test expects it to order the named live
        // categories Z to A.
        DashboardTest.settings(app).putString("sort_live", "3").commit();
        StreamCategoryFragment fragment = open("live", null);
        RecyclerView categories = fragment.binding.recyclerViewCategories;
        // Five rows: All, Favourites, Recently watched and the two stored categories.
        assertEquals(5, categories.getAdapter().getItemCount());
        fragment.binding.appbar.searchIcon.performClick();
        assertEquals(View.VISIBLE, fragment.binding.etCategorySearch.getVisibility());
        // "spo" leaves Sports alone. "xyz" then matches nothing, showing that cancel restores the
        // list from an empty result too.
        fragment.binding.etCategorySearch.setText("spo");
        idle();
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Sports", name(categories, 0));
        // A search that finds nothing, then cancel, brings every category back as well.
        fragment.binding.etCategorySearch.setText("xyz");
        idle();
        assertEquals(0, categories.getAdapter().getItemCount());
        fragment.binding.appbar.finalSearchIcon.performClick();
        idle();
        assertEquals(5, categories.getAdapter().getItemCount());
        // In the order saved for the kind, Z to A.
        assertEquals("Sports", name(categories, 3));
    }

    @Test
    public void theLayoutIconCyclesTheLiveLayout() {
        StreamCategoryFragment fragment = open("live", null);
        assertTrue(streams(fragment).getAdapter() instanceof StreamGridAdapter);
        View icon = fragment.binding.appbar.typeIcon;
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // Each click advances liveItemType through 1, 2, 3 and back to 1. Layout 1 uses
        // StreamGridAdapter and layouts 2 and 3 use StreamAdapter, and the single stream is kept
        // across every swap. A missing key is read as 1.
        assertEquals(2, AppPreferences.preferences.getInt("liveItemType", 1));
        assertTrue(streams(fragment).getAdapter() instanceof StreamAdapter);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        icon.performClick();
        assertEquals(3, AppPreferences.preferences.getInt("liveItemType", 1));
        assertTrue(streams(fragment).getAdapter() instanceof StreamAdapter);
        icon.performClick();
        assertEquals(1, AppPreferences.preferences.getInt("liveItemType", 1));
        assertTrue(streams(fragment).getAdapter() instanceof StreamGridAdapter);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
    }

    @Test
    public void theCategoryNameOpensTheFullScreenPickerAndAPickLoadsIt() {
        StreamCategoryFragment fragment = open("movie", null);
        // The category name opens a dialog listing the same five categories as the side list.
        fragment.binding.appbar.catSelectionText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
        // All, Favourites, Recently watched, Action, Comedy: Comedy is the fifth.
        ((TextView) row(rows, 4).findViewById(R.id.tvTitle)).performClick();
        idle();
        // A pick closes the dialog, selects Comedy (11), loads its one movie and puts its name in
        // the app bar.
        assertFalse(picker.isShowing());
        assertEquals("11", fragment.getSelectedCategory().categoryId);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        assertEquals("Comedy", fragment.binding.appbar.catSelectionText.getText().toString());
        // The cross closes the picker without a pick.
        fragment.binding.appbar.catSelectionText.performClick();
        picker = ShadowDialog.getLatestDialog();
        // The cancel cross closes the picker and leaves the selection on Comedy.
        picker.findViewById(R.id.ivCancel).performClick();
        assertFalse(picker.isShowing());
        assertEquals("11", fragment.getSelectedCategory().categoryId);
    }

    @Test
    public void forcedReloadFetchesTheKindFromThePanelAgain() {
        // The store is cut down to one movie, so a reload that reaches the panel shows up as a
        // rise to two.
        store().replaceContent("movie", Arrays.asList(DashboardTest.category("10", "Action")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie")));
        StreamCategoryFragment fragment = open("movie", null);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        // optionLayout triggers a forced reload of the kind from the panel.
        fragment.binding.appbar.optionLayout.performClick();
        // Polls for up to 20 idle rounds, about ten seconds, and stops as soon as the second movie
        // appears.
        for (int i = 0; i < 20 && streams(fragment).getAdapter().getItemCount() < 2; i++) {
            idle();
        }
        // The panel serves both its movies.
        assertEquals(2, streams(fragment).getAdapter().getItemCount());
        assertEquals(2, store().getCategories("movie").size());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-xhdpi")
    public void gridToggleSwitchesBetweenSmallAndLargeView() {
        StreamCategoryFragment fragment = open("movie", null);
        RecyclerView grid = streams(fragment);
        // The span count is read before toggling, so the test holds whatever the default column
        // count is.
        int small = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        assertEquals(View.VISIBLE, fragment.binding.sideCategories.getVisibility());
        // menuIcon toggles between the small and large views, and a second click returns to the
        // small one.
        fragment.binding.appbar.menuIcon.performClick();
        // On a tablet the large view has one column more and no side list.
        assertEquals(small + 1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, fragment.binding.sideCategories.getVisibility());
        fragment.binding.appbar.menuIcon.performClick();
        assertEquals(small, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, fragment.binding.sideCategories.getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-xhdpi")
    public void theLargeViewChosenIsKeptForTheNextList() {
        // The large view chosen in one activity is still in effect in a newly built one, so the
        // choice outlives the fragment.
        open("movie", null).binding.appbar.menuIcon.performClick();
        assertEquals(View.GONE, open("movie", null).binding.sideCategories.getVisibility());
    }

    @Test
    public void categoriesFollowTheSortSavedForTheirKind() {
        StreamCategoryFragment fragment = open("movie", null);
        // The sort dialog of the movies tab: Z to A.
        AppConfig.currentTab = 1;
        Dialog sort = DialogUtils.showSortDialog(fragment.requireActivity());
        sort.findViewById(R.id.rbZtoA).performClick();
        fragment = open("movie", null);
        RecyclerView categories = fragment.binding.recyclerViewCategories;
        // All, Favourites and Recently watched keep their place; the named ones follow Z to A.
        assertEquals("All", name(categories, 0));
        assertEquals("Recently watched", name(categories, 2));
        assertEquals("Comedy", name(categories, 3));
        assertEquals("Action", name(categories, 4));
    }

    @Test
    public void streamsFollowTheSortSavedForTheirKind() {
        StreamCategoryFragment fragment = open("movie", null);
        AppConfig.currentTab = 1;
        // A to Z puts Laugh Track ahead of Sea Adventure, which the view model's list shows on the
        // next open.
        DialogUtils.showSortDialog(fragment.requireActivity()).findViewById(R.id.rbAtoZ).performClick();
        fragment = open("movie", null);
        assertEquals("Laugh Track", fragment.getViewModel().getStreamList().getValue().get(0).getName());
    }

    @Test
    public void tappingAMovieOrASeriesOpensItsDetailScreen() {
        StreamCategoryFragment fragment = open("movie", null);
        row(streams(fragment), 0).performClick();
        Intent detail = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the started intent, and idle lets its loads finish
        // before the title and plot are read.
        Activity movie = Robolectric.buildActivity(MovieDetailActivity.class, detail).setup().get();
        idle();
        assertEquals("Sea Adventure", ((TextView) movie.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("A captain and her crew cross a stormy sea.",
                ((TextView) movie.findViewById(R.id.tvPlot)).getText().toString());

        // A series kind is stored in the same database; its detail screen is expected to show a
        // description and two episodes.
        store().replaceContent("series", Arrays.asList(DashboardTest.category("20", "Drama")),
                Arrays.asList(DashboardTest.stream("301", "The Engineers", "20", "series")));
        fragment = open("series", null);
        row(streams(fragment), 0).performClick();
        detail = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        SeriesDetailActivity series = Robolectric.buildActivity(SeriesDetailActivity.class, detail).setup().get();
        idle();
        assertTrue(((TextView) series.findViewById(R.id.tvDescription)).getText().toString().startsWith("Inventors build a city"));
        assertEquals(2, ((RecyclerView) series.findViewById(R.id.rvEpisodes)).getAdapter().getItemCount());
    }

    /** The menu the last long press opened. */
    private static ListView menu() {
        // Takes the latest PopupWindow recorded by the application shadow, and fails if no long
        // press opened one.
        PopupWindow popup = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow();
        assertNotNull(popup);
        return findList(popup.getContentView());
    }

    /**
     * Depth-first search through the view tree that returns the first ListView found, or null if
     * there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry titled [title] in the menu the last long press opened. */
    private static void pick(String title) {
        // Matches each menu entry's toString against the title and clicks the first match, passing
        // a null view and the position as the id. It throws if no entry matches.
        ListView list = menu();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void longPressPlaysWithAnExternalPlayer() {
        // Registering one external player makes the long-press menu offer it by name.
        new ExternalPlayerDataBase(app).addPlayer("VLC", "org.videolan.vlc");
        StreamCategoryFragment fragment = open("movie", null);
        row(streams(fragment), 0).performLongClick();
        pick("VLC");
        Intent played = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(PlayExternalPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("org.videolan.vlc", played.getStringExtra("package_name"));
        // The URL is built from the logged-in credentials and the id of stream 201.
        assertTrue(played.getStringExtra("url").endsWith("/movie/demo/demo1234/201.mp4"));
    }

    @Test
    public void longPressAddsAFavouriteShownInFavouritesAndRemovesIt() {
        StreamCategoryFragment fragment = open("movie", null);
        row(streams(fragment), 0).performLongClick();
        pick(app.getString(R.string.add_favourite));
        CategoryModel favourites = DashboardTest.category("-3", "Favourites");
        favourites.streamType = "movie";
        // Reopening on Favourites shows the added movie. Removing it there empties the shown list
        // after idle and also clears it in the store.
        fragment = open("movie", favourites);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        row(streams(fragment), 0).performLongClick();
        pick(app.getString(R.string.remove_favourite));
        idle();
        assertEquals(0, streams(fragment).getAdapter().getItemCount());
        assertFalse(store().isFavourite("201", "movie"));
    }

    @Test
    public void aLiveTileTakesTheLongPressAndShowsItsHeart() {
        StreamCategoryFragment fragment = open("live", null);
        View tile = row(streams(fragment), 0);
        // The heart stays hidden until the channel is a favourite; the row is re-read after laying
        // out again to see it appear.
        assertEquals(View.GONE, tile.findViewById(R.id.ivFavourite).getVisibility());
        tile.performLongClick();
        pick(app.getString(R.string.add_favourite));
        assertTrue(store().isFavourite("101", "live"));
        assertEquals(View.VISIBLE, row(streams(fragment), 0).findViewById(R.id.ivFavourite).getVisibility());
    }

    @Test
    public void aLockedCategoryOpensOnlyWithTheParentalPassword() {
        // The parental password and the lock on Action (10) are both saved before opening.
        new ParentalControlDataBase(app).savePassword("1234");
        new ParentalSettings(app, new ExternalPlayerDataBase(app)).setLocked("movie", "10", true);
        StreamCategoryFragment fragment = open("movie", null);
        // The mixed list leaves the locked category's movie out.
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        // Position 3 is Action. Clicking it asks for the password instead of switching category.
        row(fragment.binding.recyclerViewCategories, 3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = findEdit(dialog.getWindow().getDecorView());
        password.setText("0000");
        // With a wrong password the dialog stays open and All (-4) stays selected; only the right
        // password closes it and loads Action.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("-4", fragment.getSelectedCategory().categoryId);
        password.setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("10", fragment.getSelectedCategory().categoryId);
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        // With "hide locked categories" on, Action is not listed at all.
        DashboardTest.settings(app).putBoolean("hideParentalLockedCat", true).commit();
        fragment = open("movie", null);
        assertEquals("Comedy", name(fragment.binding.recyclerViewCategories, 3));
    }

    /**
     * The same depth-first search as findList, this time for the first EditText, so the dialog's
     * password field is found without knowing its id.
     */
    static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteAsksForConfirmationBeforeTheRowGoes() {
        // A real activity supplies the theme and window for the adapter and the dialog. The list
        // itself is built by hand, not taken from the fragment.
        Activity activity = Robolectric.buildActivity(StreamFragmentActivity.class,
                new Intent(app, StreamFragmentActivity.class).putExtra("type", "movie")).setup().get();
        ArrayList<ListItem> items = new ArrayList<>(Arrays.asList(new ListItem("Playlist A"), new ListItem("Playlist B")));
        ArrayList<String> deleted = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        // The delete button hands its item to this callback. The callback opens the confirmation,
        // and the name is recorded only when deletion is confirmed.
        list.setAdapter(new DeleteAdapter(activity, items, item ->
                DialogHelper.INSTANCE.showDeleteConfirmation(activity, () -> deleted.add(item.name))));
        View second = row(list, 1);
        assertEquals("Playlist B", ((TextView) second.findViewById(R.id.textDelete)).getText().toString());
        second.findViewById(R.id.buttonDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete), ((Button) confirm.findViewById(R.id.buttonPositive)).getText().toString());
        // Cancelling closes the dialog with nothing recorded. The second press, confirmed, records
        // only Playlist B.
        confirm.findViewById(R.id.buttonNegative).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(deleted.isEmpty());
        second.findViewById(R.id.buttonDelete).performClick();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonPositive).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("Playlist B"), deleted);
    }

    @Test
    public void formatUtilsFormatsSizesDurationsAndDates() throws Exception {
        // 1,572,864 bytes is 1.5 × 1,048,576, so "1.5 MB". Exactly 1,024 MB stays "1024 MB" rather
        // than becoming 1 GB, while 3,221,225,472 bytes (3 × 2^30) gives "3 GB".
        assertEquals("1.5 MB", FormatUtils.INSTANCE.formatFileSize(1572864f));
        assertEquals("1024 MB", FormatUtils.INSTANCE.formatFileSize(1024f * 1024 * 1024));
        assertEquals("3 GB", FormatUtils.INSTANCE.formatFileSize(3221225472f));
        // The duration is a millisecond string: 3,725,000 ms is 1 h 2 min 5 s. 90,000,000 ms is 25
        // h, and the hours do not wrap at 24. An empty string gives back an empty string.
        assertEquals("01:02:05", FormatUtils.INSTANCE.formatDuration("3725000"));
        assertEquals("25:00:00", FormatUtils.INSTANCE.formatDuration("90000000"));
        assertEquals("", FormatUtils.INSTANCE.formatDuration(""));
        // Writes 300 bytes in the folder and 200 in a nested folder. The expected 500 shows that
        // getFolderSize counts subfolders, and a missing path gives 0.
        File folder = new File(app.getCacheDir(), "media");
        File inner = new File(folder, "season1");
        assertTrue(inner.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.ts"))) {
            out.write(new byte[300]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(inner, "b.ts"))) {
            out.write(new byte[200]);
        }
        assertEquals(500, FormatUtils.INSTANCE.getFolderSize(folder));
        assertEquals(0, FormatUtils.INSTANCE.getFolderSize(new File(folder, "missing")));
        File file = new File(folder, "a.ts");
        // The expected text uses the same pattern and the default locale and time zone, so the
        // assertion holds wherever the test runs.
        assertTrue(file.setLastModified(1700000000000L));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(1700000000000L),
                FormatUtils.INSTANCE.getLastModifiedDate(file.getPath()));
    }
}
