package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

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

import java.time.Duration;
import java.util.Arrays;

import app.data.RecentWatchDatabase;
import app.streams.StreamCategoryFragment;
import panel.PanelServer;

/** The category and stream lists (issue 8), opened from the stored content as the Dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class ListsTest {

    private PanelServer panel;
    private Application app;

    @Before
    public void setUp() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        app = ApplicationProvider.getApplicationContext();
        DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
        RecentWatchDatabase store = DashboardTest.store(app);
        store.replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")),
                Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
        store.replaceContent("movie",
                Arrays.asList(DashboardTest.category("10", "Action"), DashboardTest.category("11", "Comedy")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie"),
                        DashboardTest.stream("202", "Laugh Track", "11", "movie")));
    }

    @After
    public void tearDown() {
        panel.stop();
    }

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
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
        assertEquals("-4", fragment.getSelectedCategory().categoryId);
        assertEquals(2, streams(fragment).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCategoryShowsTheNoDataView() {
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
    public void searchingFiltersTheStreamsAndCancelRestoresThem() {
        StreamCategoryFragment fragment = open("movie", null);
        fragment.binding.appbar.searchText.setText("sea");
        idle();
        assertEquals(1, streams(fragment).getAdapter().getItemCount());
        fragment.binding.appbar.finalSearchIcon.performClick();
        idle();
        assertEquals(2, streams(fragment).getAdapter().getItemCount());
    }

    @Test
    public void tappingALiveChannelPlaysIt() {
        StreamCategoryFragment fragment = open("live", null);
        RecyclerView grid = streams(fragment);
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent played = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertNotNull(played);
        assertEquals(java.util.Collections.singletonList("101"), played.getStringArrayListExtra("ids"));
        assertEquals("live", played.getStringExtra("type"));
    }
}
