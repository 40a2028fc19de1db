package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import panel.PanelServer;

/**
 * Catch-up: the categories whose channels keep an archive, a channel's past programmes from the panel's guide,
 * and a programme played from the panel's timeshift address.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest {

    private PanelServer panel;

    @Before
    public void setUp() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        Context context = ApplicationProvider.getApplicationContext();
        // The login the login screen stores.
        context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
                .putString("url", panel.baseUrl()).putString("username", "demo").putString("password", "demo1234")
                .commit();
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    @Test
    public void aChannelsPastProgrammesListAndOnePlaysFromTheTimeshiftAddress() throws Exception {
        CatchUpActivity activity = Robolectric.buildActivity(CatchUpActivity.class).setup().visible().get();
        RecyclerView listings = activity.findViewById(R.id.rvListings);
        PlayerTest.waitFor(() -> listings.getAdapter() != null && listings.getChildCount() > 0);

        // The first category with an archive, and only its channel that keeps one (not World News).
        assertEquals("News", ((TextView) activity.findViewById(R.id.tvCategory)).getText().toString());
        ListView channels = activity.findViewById(R.id.lvChannels);
        assertEquals(1, channels.getAdapter().getCount());
        assertEquals("News One", channels.getAdapter().getItem(0));
        // Past programmes only: the panel's guide starts at yesterday's midnight (UTC), hour by hour.
        long now = System.currentTimeMillis() / 1000, from = now - now % 86400 - 86400;
        int past = (int) ((now - from) / 3600);
        assertTrue(listings.getAdapter().getItemCount() >= past - 1 && listings.getAdapter().getItemCount() <= past);
        assertEquals("Morning News", ((TextView) listings.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        listings.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamExoIJKPlayerActivity.class.getName(), intent.getComponent().getClassName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String url = panel.baseUrl() + "/timeshift/demo/demo1234/60/" + format.format(new Date(from * 1000)) + "/101.ts";
        assertEquals(url, intent.getStringArrayListExtra("urls").get(0));

        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer player = screen.get().controller.player;
        PlayerTest.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.isPlaying());
        screen.pause().stop().destroy();
    }
}
