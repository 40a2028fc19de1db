/*
 * Runs CatchUpActivity against a fresh local PanelServer for each test, with the login stored in
 * the preferences the activity reads. Tests wait for adapters to fill, then check the archive
 * categories and their chooser, the channel list, the day tabs and their listings, and the Intent
 * and player that a clicked programme starts. Expected dates are computed in UTC from the current
 * time, on the same midnight-based hourly grid the panel's guide uses, so the assertions hold at
 * any time of day.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.tabs.TabLayout;
import com.google.android.exoplayer2.Player;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.adapters.CatchUpAdapter;
import panel.PanelServer;

/**
 * Catch-up: the categories whose channels keep an archive (and their chooser), a channel's past programmes from the
 * panel's guide a day at a time,
 * and a programme played from the panel's timeshift address.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest {

    /**
     * A new server for every test, started in setUp and stopped in tearDown.
     */
    private PanelServer panel;

    @Before
    public void setUp() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        // commit writes synchronously, so the login is stored before each test builds the
        // activity.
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
        // visible() attaches the window so the RecyclerView lays out its child rows and getChildAt
        // can return them.
        CatchUpActivity activity = Robolectric.buildActivity(CatchUpActivity.class).setup().visible().get();
        RecyclerView listings = activity.findViewById(R.id.rvListings);
        PlayerTest.waitFor(() -> listings.getAdapter() != null && listings.getChildCount() > 0);

        // The first category with an archive, and only its channel that keeps one (not World News).
        assertEquals("News", ((TextView) activity.findViewById(R.id.tvCategory)).getText().toString());
        ListView channels = activity.findViewById(R.id.lvChannels);
        // The category has two channels, but only the one that keeps an archive is listed.
        assertEquals(1, channels.getAdapter().getCount());
        assertEquals("News One", channels.getAdapter().getItem(0));
        // Past programmes only, a tab a day (the panel's guide starts at yesterday's midnight, UTC, hour by hour);
        // the newest day shows first.
        long now = System.currentTimeMillis() / 1000, from = now - now % 86400 - 86400;
        TabLayout days = activity.findViewById(R.id.tlDays);
        // The number of whole hours since today's midnight, which is the number of today's
        // programmes that have already ended. With now = 100000 this is (100000 - 0 - 86400) /
        // 3600 = 3. In the first hour it is 0, so only yesterday's tab exists.
        int today = (int) ((now - from - 86400) / 3600);
        assertEquals(today > 0 ? 2 : 1, days.getTabCount());
        // The last tab, the newest day, is the one selected.
        assertEquals(days.getTabCount() - 1, days.getSelectedTabPosition());
        // Tab labels are formatted in UTC with the default locale, the same way the expected text
        // is built here.
        SimpleDateFormat day = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(day.format(new Date(from * 1000)), days.getTabAt(0).getText().toString());
        if (today > 0) {
            assertEquals(day.format(new Date((from + 86400) * 1000)), days.getTabAt(1).getText().toString());
            // Today's tab lists one programme per finished hour, for example 3 at 03:46 UTC.
            assertEquals(today, listings.getAdapter().getItemCount());
        }
        // Yesterday: its 24 programmes from midnight.
        days.getTabAt(0).select();
        // idle lets the tab-selection listener reload the listings before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, listings.getAdapter().getItemCount());
        assertEquals("Morning News", ((TextView) listings.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // Yesterday's first programme starts at from, so its timeshift start formats as that date
        // with 00-00.
        listings.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamExoIJKPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Timeshift start in UTC, in the form yyyy-MM-dd:HH-mm, placed between the fixed /60/
        // segment and the stream file 101.ts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String url = panel.baseUrl() + "/timeshift/demo/demo1234/60/" + format.format(new Date(from * 1000)) + "/101.ts";
        assertEquals(url, intent.getStringArrayListExtra("urls").get(0));

        // Starts the player with the very Intent the click produced, so the URL checked above is
        // the one actually played.
        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer player = screen.get().controller.player;
        // Waits until the player is READY, then checks that the media item's URI is the timeshift
        // address and that playback is running.
        PlayerTest.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.isPlaying());
        // Destroying the player activity ends the test without leaving it open.
        screen.pause().stop().destroy();
    }

    @Test
    public void theCategoryChooserListsTheCategoriesWithArchiveAndShowsThePickedOnesChannels() throws Exception {
        CatchUpActivity activity = Robolectric.buildActivity(CatchUpActivity.class).setup().visible().get();
        TextView category = activity.findViewById(R.id.tvCategory);
        // Waits until the first archive category is shown and its channels have loaded, so the
        // chooser is opened on a settled screen.
        PlayerTest.waitFor(() -> "News".equals(category.getText().toString()));
        // The first category's channels are in before the user opens the chooser.
        ListView shown = activity.findViewById(R.id.lvChannels);
        PlayerTest.waitFor(() -> shown.getAdapter() != null && "News One".equals(shown.getAdapter().getItem(0)));

        category.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The dialog's list is measured and laid out by hand at 1000 by 1000, so that getChildAt
        // returns rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Radio keeps no archive: News and Sports only, the one shown larger.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView news = list.getChildAt(0).findViewById(R.id.tvTitle), sports = list.getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals("News", news.getText().toString());
        assertEquals("Sports", sports.getText().toString());
        // The category currently shown is drawn at a larger text size than the others.
        assertTrue(news.getTextSize() > sports.getTextSize());

        // Picking Sports must close the dialog and reload the channel list with that category's
        // single archive channel.
        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        ListView channels = activity.findViewById(R.id.lvChannels);
        PlayerTest.waitFor(() -> channels.getAdapter() != null && "Sports Live".equals(channels.getAdapter().getItem(0)));
        assertEquals("Sports", category.getText().toString());
        assertEquals(1, channels.getAdapter().getCount());
    }

    @Test
    public void theGuideTimeShiftSettingMovesTheProgrammeTimesShown() throws Exception {
        // The settings screen stores the shift in hours and the time format.
        ApplicationProvider.getApplicationContext().getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
                .edit().putString("epg_time_shift", "2").putString("time_format", "HH:mm").commit();
        CatchUpActivity activity = Robolectric.buildActivity(CatchUpActivity.class).setup().visible().get();
        TabLayout days = activity.findViewById(R.id.tlDays);
        PlayerTest.waitFor(() -> days.getTabCount() > 0);
        // Selects yesterday's tab, whose first programme starts at the panel's midnight; idle lets
        // the listings reload.
        days.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView listings = activity.findViewById(R.id.rvListings);
        // Yesterday's first programme runs from midnight to one by the panel: 02:00-03:00 with the shift.
        assertEquals("02:00-03:00", ((TextView) listings.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
        // The archive address keeps the panel's own time.
        listings.getChildAt(0).performClick();
        // The start in the address still formats as midnight, ending in :00-00, so the 2-hour
        // shift changes only the times shown, not the archive address.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("urls").get(0).contains(":00-00/101.ts"));
    }

    @Test
    public void aRowReusedFromAProgrammeWithoutTimesShowsTheNextOnesTimes() {
        // No visible() is needed here, because the adapter is built and bound by hand.
        CatchUpActivity activity = Robolectric.buildActivity(CatchUpActivity.class).setup().get();
        ArrayList<EpgListing> listings = new ArrayList<>();
        // The first listing has no start or end and the second has both, so binding them in turn
        // moves one row from no times to times.
        listings.add(new EpgListing("TmV3cw==", null, null, null));
        listings.add(new EpgListing("TmV3cw==", null, "2026-01-01 10:00:00", "2026-01-01 11:00:00"));
        CatchUpAdapter adapter = new CatchUpAdapter(activity, "101", listings, activity.getPopUpHelper(), activity);
        // One holder is bound to both positions to model a reused row; the time view must go from
        // GONE to VISIBLE when it is rebound.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(activity.findViewById(R.id.rvListings), 0);
        TextView time = row.itemView.findViewById(R.id.tvTime);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, time.getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, time.getVisibility());
    }
}
