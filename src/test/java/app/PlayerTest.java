package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity;
import com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity;
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import panel.PanelServer;
import utils.PlayerUtils;

/**
 * Playback: a movie of the panel started the way the lists start it (PlayerUtils.playStream with the stored
 * login), on the player screen's own controls, and the position the screen keeps when it is left.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private PanelServer panel;
    private Context context;

    @Before
    public void setUp() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        context = ApplicationProvider.getApplicationContext();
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
    public void aMoviePlaysFromThePanelPausesSeeksAndResumesWhereItWasLeft() throws Exception {
        StreamDataModel movie = new StreamDataModel();
        movie.setStreamId("201");
        movie.setName("Sea Adventure");
        movie.setContainerExtension("mp4");
        PlayerUtils.playStream(context, movie, "movie");
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(StreamExoIJKPlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer player = screen.get().controller.player;
        assertEquals(panel.baseUrl() + "/movie/demo/demo1234/201.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(PanelServer.STREAM_SECONDS * 1000L, player.getDuration());
        assertTrue(player.isPlaying());

        // Pause through the play/pause control.
        screen.get().findViewById(R.id.exo_play_pause).performClick();
        assertFalse(player.getPlayWhenReady());

        // Seek to minute 3 through the seek-to-time dialog; playback goes on from there.
        screen.get().findViewById(R.id.btnSeekTo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etJumpMinutes)).setText("3");
        dialog.findViewById(R.id.btnJump).performClick();
        waitFor(() -> player.getCurrentPosition() > 181_000L);
        assertTrue(player.getPlayWhenReady());

        // Leaving keeps the position; the movie starts there next time.
        screen.pause().stop().destroy();
        long saved = new PlayerUtils().getResumePosition(context, "201");
        assertTrue("saved " + saved, saved > 181_000L && saved < 200_000L);

        ActivityController<StreamExoIJKPlayerActivity> again =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer second = again.get().controller.player;
        waitFor(() -> second.getPlaybackState() == Player.STATE_READY && second.getCurrentPosition() >= saved);
        again.pause().stop().destroy();
    }

    @Test
    public void aLiveChannelPlaysInTheLiveScreenWithItsProgrammeGuide() throws Exception {
        StreamDataModel channel = new StreamDataModel();
        channel.setStreamId("101");
        channel.setName("News One");
        PlayerUtils.playStream(context, channel, "live");
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(StreamLiveExoIJKPlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<StreamLiveExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamLiveExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer player = screen.get().controller.player;
        // The live format setting is unset: the panel's .ts address.
        assertEquals(panel.baseUrl() + "/live/demo/demo1234/101.ts",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);

        // InternalEpgLoader fetched the channel's next programmes: the status line shows now and next.
        String[] titles = {"Morning News", "Business Today", "World Report", "Evening News"};
        long hour = System.currentTimeMillis() / 3_600_000L;
        TextView status = screen.get().findViewById(R.id.tvLiveStatus);
        waitFor(() -> status.getText().toString().startsWith("Now: "));
        assertTrue(status.getText().toString(), status.getText().toString().equals(
                "Now: " + titles[(int) (hour % 4)] + " · Next: " + titles[(int) ((hour + 1) % 4)])
                || status.getText().toString().startsWith("Now: " + titles[(int) ((hour + 1) % 4)]));
        assertEquals(View.VISIBLE, status.getVisibility());
        // ... and stored them for the channel.
        waitFor(() -> epgRows("101") > 0);
        screen.pause().stop().destroy();
    }

    @Test
    public void theDefaultPlayerSettingPlaysOnTheIjkEngineWithItsSeekBarAndKeepsThePosition() throws Exception {
        context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit()
                .putString("Movie_player_package_name", "Default Player").commit();
        String url = panel.baseUrl() + "/movie/demo/demo1234/202.mkv";
        // The platform player under the engine stand-in learns the stream's length as a device decoder would.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
                new ShadowMediaPlayer.MediaInfo(PanelServer.STREAM_SECONDS * 1000, 0));
        StreamDataModel movie = new StreamDataModel();
        movie.setStreamId("202");
        movie.setName("Laugh Track");
        movie.setContainerExtension("mkv");
        PlayerUtils.playStream(context, movie, "movie");
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("ijk", intent.getStringExtra("engine"));

        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        IJKPlayerHelper helper = screen.get().ijkHelper;
        waitFor(() -> helper.currentState == 3);
        assertEquals(PanelServer.STREAM_SECONDS * 1000, helper.getDuration());

        // Drag the seek bar to its middle: the engine seeks to half the length.
        SeekBar seekBar = helper.binding.controls.seekBar;
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        listener.onStopTrackingTouch(seekBar);
        waitFor(() -> helper.getCurrentPosition() >= 300_000);
        helper.binding.controls.pauseButton.performClick();
        assertEquals(4, helper.currentState);

        screen.pause().stop().destroy();
        long saved = new PlayerUtils().getResumePosition(context, "202");
        assertTrue("saved " + saved, saved >= 300_000L && saved < 310_000L);
    }

    @Test
    public void anExternalPlayerGetsTheStreamAndOneNotInstalledIsSaidSo() {
        context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit()
                .putString("live_player_package_name", "org.videolan.vlc").commit();
        StreamDataModel channel = new StreamDataModel();
        channel.setStreamId("103");
        channel.setName("Sports Live");
        PlayerUtils.playStream(context, channel, "live");
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(PlayExternalPlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayExternalPlayerActivity activity = Robolectric.buildActivity(PlayExternalPlayerActivity.class, intent).setup().get();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("org.videolan.vlc", play.getPackage());
        assertEquals(panel.baseUrl() + "/live/demo/demo1234/103.ts", play.getDataString());
        assertTrue(activity.isFinishing());

        // No such app on the device: a dialog says so and OK closes the screen.
        shadowOf((Application) context).checkActivities(true);
        PlayExternalPlayerActivity missing = Robolectric.buildActivity(PlayExternalPlayerActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(missing.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(missing.isFinishing());
    }

    private int epgRows(String channel) {
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("content.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM table_epg WHERE channel=?", new String[]{channel})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Lets time pass on the main looper (and the player's threads catch up) until [done], at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", done.getAsBoolean());
    }
}
