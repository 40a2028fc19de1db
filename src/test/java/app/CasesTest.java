/*
 * Robolectric tests that drive a few click and result paths across the dashboard, the stream list
 * screen and the VPN screen. A local PanelServer is the login backend, and DashboardTest's helpers
 * log in and seed the content store. The server is started before and stopped after every test,
 * and the static AppConfig tab and recreate flags are reset so that one test's navigation does not
 * carry into the next. The fixed portrait qualifiers give the layouts a known screen size.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.streams.GridFragment;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import android.view.View;
import app.streams.StreamCategoryFragment;
import app.data.RecentWatchDatabase;
import com.velbevel.neplustv.R;
import fragments.MoreFragment;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import panel.PanelServer;
import s4.AppConfig;

/** Shared dispatch cases whose jobs no other test covers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class CasesTest {

    private PanelServer panel;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Passing 0 to the server's constructor, and the tests read the real address back through
        // baseUrl.
        panel = new PanelServer(0);
        panel.start();
        app = ApplicationProvider.getApplicationContext();
        // These AppConfig fields are static and outlive a single test, so each test starts on tab
        // 0 with no pending recreate.
        AppConfig.currentTab = 0;
        AppConfig.needsRecreate = false;
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    /** A More screen that comes back with RESULT_OK reloads the Dashboard's shown list (CallbackDispatcher kind 1). */
    @Test
    public void aMoreScreenReturningOkReloadsTheShownList() {
        DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
        DashboardTest.vpnService(app);
        RecentWatchDatabase store = DashboardTest.store(app);
        store.replaceContent("movie", Arrays.asList(DashboardTest.category("10", "Action")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie")));
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DashboardTest.idle();
        activity.binding.includedBottomBar.movieView.performClick();
        DashboardTest.idle();
        GridFragment grid = (GridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The item count before the store changes, compared against after each result comes back.
        int before = grid.getRecyclerAdapter().getItemCount();

        // Meanwhile the content changed; the parental control row of More is opened and comes back.
        store.replaceContent("movie", Arrays.asList(DashboardTest.category("10", "Action"), DashboardTest.category("20", "Drama")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie"),
                        DashboardTest.stream("202", "Long Night", "20", "movie")));
        MoreFragment more = (MoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.llDrawer);
        RecyclerView rows = more.getView().findViewById(R.id.recyclerView);
        // A zero measure spec is UNSPECIFIED, so the rows take their natural size; the explicit
        // layout that follows creates holders, and position 2 is the parental control row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ParentalControlActivity.class.getName(), started.intent.getComponent().getClassName());

        // A cancelled result must leave the list as it was, even though the store now holds a
        // second category and stream.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        DashboardTest.idle();
        assertEquals(before, grid.getRecyclerAdapter().getItemCount());

        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The list reloads from the store on the store's own thread.
        for (int i = 0; i < 500 && grid.getRecyclerAdapter().getItemCount() == before; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Exactly one item more than before, from the data added to the store while the parental
        // screen was open.
        assertEquals(before + 1, grid.getRecyclerAdapter().getItemCount());
    }

    /**
     * Logs in, seeds one live category holding one stream, and opens the stream screen for the
     * given type.
     */
    private StreamFragmentActivity streamScreen(String type) {
        DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
        DashboardTest.store(app).replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")),
                Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
        Intent intent = new Intent(app, StreamFragmentActivity.class).putExtra("type", type);
        StreamFragmentActivity activity = Robolectric.buildActivity(StreamFragmentActivity.class, intent).setup().get();
        ListsTest.idle();
        return activity;
    }

    /** A channel row of the live list (the list layout, not the EPG grid) plays it (MultiClickListener kind 1). */
    @Test
    public void aLiveListRowPlaysItsChannel() {
        // The value 3 selects the list layout this test needs rather than the EPG grid, and it
        // must be committed before the screen reads it.
        DashboardTest.settings(app).putInt("liveItemType", 3).commit();
        StreamFragmentActivity activity = streamScreen("live");
        StreamCategoryFragment fragment = (StreamCategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rows = fragment.binding.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1600);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamLiveExoIJKPlayerActivity.class.getName(), played.getComponent().getClassName());
        // The player receives the stream ids as a list, and only stream 101 was seeded.
        assertEquals(Collections.singletonList("101"), played.getStringArrayListExtra("ids"));
        assertEquals("live", played.getStringExtra("type"));
    }

    /** The stream lists opened on their own screen: the back icon closes it (ClickHandler kind 10). */
    @Test
    public void theStreamScreensBackIconClosesIt() {
        StreamFragmentActivity activity = streamScreen("live");
        StreamCategoryFragment fragment = (StreamCategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Opened on its own screen, the list shows a back icon.
        assertEquals(View.VISIBLE, fragment.binding.appbar.backIcon.getVisibility());
        fragment.binding.appbar.backIcon.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The VPN profile screen's back icon closes it (ActionClickListener kind 20). */
    @Test
    public void theVpnScreensBackIconClosesIt() {
        // The VPN service is prepared before the screen is built.
        DashboardTest.vpnService(app);
        VPNConnectActivity activity = Robolectric.buildActivity(VPNConnectActivity.class).setup().get();
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
