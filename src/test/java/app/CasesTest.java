package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.streams.GridFragment;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import app.data.RecentWatchDatabase;
import com.velbevel.neplustv.R;
import fragments.MoreFragment;
import java.util.Arrays;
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

/** Shared dispatch cases (issue 21) whose jobs no other test covers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class CasesTest {

    private PanelServer panel;
    private Application app;

    @Before
    public void setUp() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        app = ApplicationProvider.getApplicationContext();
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
        int before = grid.getRecyclerAdapter().getItemCount();

        // Meanwhile the content changed; the parental control row of More is opened and comes back.
        store.replaceContent("movie", Arrays.asList(DashboardTest.category("10", "Action"), DashboardTest.category("20", "Drama")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie"),
                        DashboardTest.stream("202", "Long Night", "20", "movie")));
        MoreFragment more = (MoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.llDrawer);
        RecyclerView rows = more.getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ParentalControlActivity.class.getName(), started.intent.getComponent().getClassName());

        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        DashboardTest.idle();
        assertEquals(before, grid.getRecyclerAdapter().getItemCount());

        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The list reloads from the store on the store's own thread.
        for (int i = 0; i < 50 && grid.getRecyclerAdapter().getItemCount() == before; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertEquals(before + 1, grid.getRecyclerAdapter().getItemCount());
    }
}
