/*
 * Drives the player screens end to end under Robolectric against a local PanelServer. Each test
 * stores the login the app reads and starts a stream through PlayerUtils.playStream. It then takes
 * the activity intent that call issued, builds that screen itself, works its controls and checks
 * the ExoPlayer or IJK helper, toasts, dialogs and stored resume positions. play covers the common
 * start, and waitFor advances the main looper's clock together with real time so player threads
 * and posted work both progress. Each test starts and stops its own server, so every expected
 * address is built from panel.baseUrl().
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewpager.widget.ViewPager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velbevel.devplayer.players.exo.TrackSelectionDialog;
import org.robolectric.shadows.ShadowToast;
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

    /**
     * Created with port 0, started in setUp and stopped in tearDown, so each test talks to a fresh
     * server.
     */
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
        // Runs after every test, passed or failed, so no server outlives its test.
        panel.stop();
    }

    @Test
    public void aMoviePlaysFromThePanelPausesSeeksAndResumesWhereItWasLeft() throws Exception {
        // resumeEnable turns on saving the last position, which the resume checks later in this
        // test read back.
        context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit()
                .putBoolean("resumeEnable", true).commit();
        StreamDataModel movie = new StreamDataModel();
        movie.setStreamId("201");
        movie.setName("Sea Adventure");
        movie.setContainerExtension("mp4");
        PlayerUtils.playStream(context, movie, "movie");
        // playStream only starts an activity. The application shadow records the intent, so the
        // test builds the screen from it and can inspect it first.
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(StreamExoIJKPlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer player = screen.get().controller.player;
        // The movie address is the base URL, then movie, user name, password, and stream id with
        // its container extension, all taken from the stored login and the model.
        assertEquals(panel.baseUrl() + "/movie/demo/demo1234/201.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // The reported duration must equal the server's fixed stream length, STREAM_SECONDS times
        // 1000 ms.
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
        // A 3-minute jump is 180 000 ms, so a position past 181 000 ms shows playback went on
        // beyond the seek point. The playWhenReady check shows the jump also resumed from pause.
        waitFor(() -> player.getCurrentPosition() > 181_000L);
        assertTrue(player.getPlayWhenReady());

        // Leaving keeps the position; the movie starts there next time.
        screen.pause().stop().destroy();
        long saved = new PlayerUtils().getResumePosition(context, "201");
        // The saved position must be later than the seek point and short of 200 s, that is, where
        // playback actually stood when the screen was left.
        assertTrue("saved " + saved, saved > 181_000L && saved < 200_000L);

        ActivityController<StreamExoIJKPlayerActivity> again =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer second = again.get().controller.player;
        // Replaying the same intent must start the new player at or after the saved position.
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
        // The expectation indexes the four titles by hours since the epoch, modulo 4. For h = 10,
        // now is titles[2] and next is titles[3]. The second alternative accepts a status that was
        // read just after the hour turned, when now has already moved on by one.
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
        // The engine extra shows that the Default Player setting for movies routed playback to the
        // IJK helper, not to ExoPlayer.
        assertEquals("ijk", intent.getStringExtra("engine"));

        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        IJKPlayerHelper helper = screen.get().ijkHelper;
        waitFor(() -> helper.currentState == 3);
        // The seek bar the helper drives shows; the controls it drives nothing through don't.
        app.binding.PlayerControlsBinding controls = helper.binding.controls;
        // Under the IJK helper only the seek bar is expected to be visible among these controls;
        // each listed control must be hidden.
        assertTrue(controls.seekBar.isShown());
        for (View idle : new View[] {controls.timeBar, controls.nextButton, controls.previousButton, controls.captionsButton,
                controls.lockButton, controls.shuffleButton, controls.repeatButton, controls.fullscreenButton, controls.liveText}) {
            assertFalse(idle.isShown());
        }
        assertEquals(PanelServer.STREAM_SECONDS * 1000, helper.getDuration());

        // Drag the seek bar to its middle: the engine seeks to half the length.
        SeekBar seekBar = helper.binding.controls.seekBar;
        // The listener is called around setProgress to reproduce a drag's start and end. Progress
        // 500 is treated as the middle of the bar, so the engine seeks to half the length, and the
        // 300 000 ms wait is that half.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        listener.onStopTrackingTouch(seekBar);
        waitFor(() -> helper.getCurrentPosition() >= 300_000);
        helper.binding.controls.pauseButton.performClick();
        assertEquals(4, helper.currentState);

        screen.pause().stop().destroy();
        long saved = new PlayerUtils().getResumePosition(context, "202");
        // The saved position must lie in the 10 s after the half-way seek target, the span in
        // which the pause above stopped playback.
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
        // Unlike the first run, the screen stays open until the dialog's OK is pressed.
        assertFalse(missing.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void anEpisodesTracksAreChosenInTheTrackDialogAndTheAudioAndSubtitleDialogs() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(episode(), "series");
        StreamExoIJKPlayerActivity activity = screen.get();
        ExoPlayer player = activity.controller.player;
        // Waits until the player has exposed all three track groups of the episode before the
        // toast or any dialog is examined.
        waitFor(() -> player.getCurrentTracks().getGroups().size() == 3);
        // No audio decoder on this device: the unsupported-audio toast.
        assertEquals(context.getString(R.string.error_unsupported_audio), latestToast());

        // The track dialog: an Audio and a Text tab; the English subtitles chosen in the Text tab, OK applies them.
        activity.findViewById(R.id.exo_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The track dialog is taken as the first attached fragment, so nothing else may be
        // attached to the activity at this point.
        TrackSelectionDialog tracks = (TrackSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0);
        View dialog = tracks.requireView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.track_selection_dialog_tab_layout).getVisibility());
        ViewPager pager = dialog.findViewById(R.id.track_selection_dialog_view_pager);
        assertEquals("Audio", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Text", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // tabFragments is keyed by track type. The Text tab's fragment exists because the pager
        // was just moved to page 1.
        ViewGroup text = tracks.tabFragments.get(C.TRACK_TYPE_TEXT).requireView().findViewById(R.id.exo_track_selection_view);
        assertFalse(player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        child(text, "English").performClick();
        dialog.findViewById(R.id.track_selection_dialog_ok_button).performClick();
        waitFor(() -> player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        // Any one of these shows that OK closed the dialog, whichever lifecycle state the fragment
        // has reached.
        assertTrue(tracks.isRemoving() || tracks.getDialog() == null || !tracks.getDialog().isShowing());

        // The audio dialog lists both languages (the first one unnamed is the default); French is preferred.
        activity.findViewById(R.id.btnAudioTrack).performClick();
        AlertDialog audio = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = audio.getListView();
        assertEquals(2, languages.getAdapter().getCount());
        // Rows are numbered from 1. The first audio track has no language and is listed as Default
        // Track; French follows as row 2.
        assertEquals("1. Default Track", languages.getAdapter().getItem(0).toString());
        assertEquals("2. French (null)", languages.getAdapter().getItem(1).toString());
        // Choosing row 1 puts French's code first among the selector's preferred audio languages.
        shadowOf(languages).performItemClick(1);
        assertEquals("fr", activity.controller.trackSelector.getParameters().preferredAudioLanguages.get(0));

        // The subtitles dialog lists the English subtitles; choosing them makes English the text language.
        activity.findViewById(R.id.exo_subtitle).performClick();
        Dialog subtitles = ShadowDialog.getLatestDialog();
        RadioGroup group = subtitles.findViewById(R.id.subtitleRadioGroup);
        assertEquals(1, group.getChildCount());
        assertEquals("1. English (null)", ((RadioButton) group.getChildAt(0)).getText().toString());
        ((RadioButton) group.getChildAt(0)).performClick();
        // Choosing the only radio button makes English the first preferred text language.
        assertEquals("en", activity.controller.trackSelector.getParameters().preferredTextLanguages.get(0));
        screen.pause().stop().destroy();
    }

    @Test
    public void subtitleSettingShowsTheStreamsSubtitles() throws Exception {
        // With subTitleEnable on, a text track becomes selected without any dialog being used.
        context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit().putBoolean("subTitleEnable", true).commit();
        ExoPlayer player = play(episode(), "series").get().controller.player;
        waitFor(() -> player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void theTrackDialogMadeAgainByTheSystemHasItsTitle() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        // The system makes a dialog fragment again through its no-argument constructor.
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.show(screen.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.track_selection_title), shadowOf(dialog.getDialog()).getTitle().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void aStreamThatKeepsFailingIsTriedThreeTimesThenLeft() throws Exception {
        StreamDataModel missing = movie();
        // No such movie on the panel: every request is answered 404.
        missing.setStreamId("299");
        // ready is false because this stream never reaches STATE_READY.
        ActivityController<StreamExoIJKPlayerActivity> screen = play(missing, "movie", false);
        ExoPlayer player = screen.get().controller.player;
        // Each error says so: the first, then one for each of the three tries (each load is retried for seconds).
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        // Four toasts: one for the first error and one for each of the three retries. After the
        // last one the player stays idle.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.playback_error), latestToast());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        screen.pause().stop().destroy();
    }

    @Test
    public void aMovieWithoutSubtitlesSaysSo() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        screen.get().findViewById(R.id.exo_subtitle).performClick();
        assertEquals(context.getString(R.string.no_subtitle_found), latestToast());
        screen.pause().stop().destroy();
    }

    @Test
    public void theSpeedDialogStepsByATenthAndThePlayerTakesTheSpeed() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        ExoPlayer player = screen.get().controller.player;
        screen.get().findViewById(R.id.btnSpeed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView speed = dialog.findViewById(R.id.tvSpeed);
        // Speed starts at 1 X. Three plus taps and one minus, at a tenth each, give 1 + 0.3 - 0.1
        // = 1.2, shown as 1.2 X; the player takes it only on OK.
        assertEquals("1 X", speed.getText().toString());
        dialog.findViewById(R.id.btnSpeedPlus).performClick();
        dialog.findViewById(R.id.btnSpeedPlus).performClick();
        dialog.findViewById(R.id.btnSpeedPlus).performClick();
        dialog.findViewById(R.id.btnSpeedMinus).performClick();
        assertEquals("1.2 X", speed.getText().toString());
        dialog.findViewById(R.id.btnSpeedOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1.2f, player.getPlaybackParameters().speed, 0.001f);
        screen.pause().stop().destroy();
    }

    @Test
    public void theSleepTimerIsSetInQuarterHoursAndASecondTapOffersToCancelIt() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        StreamExoIJKPlayerActivity activity = screen.get();
        activity.findViewById(R.id.btnSleep).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView time = dialog.findViewById(R.id.tvSleepTime);
        // The timer steps in 15-minute units from 15: two plus taps and one minus give 15 + 15 +
        // 15 - 15 = 30.
        assertEquals("15 Min", time.getText().toString());
        dialog.findViewById(R.id.btnSleepPlus).performClick();
        dialog.findViewById(R.id.btnSleepPlus).performClick();
        dialog.findViewById(R.id.btnSleepMinus).performClick();
        assertEquals("30 Min", time.getText().toString());
        dialog.findViewById(R.id.btnSleepSet).performClick();
        assertFalse(dialog.isShowing());
        // Set leaves a timer on the controller. The second tap finds it there and asks to cancel
        // instead of opening the picker.
        assertTrue(activity.controller.sleepTimer != null);
        assertEquals(context.getString(R.string.sleep_timer_set_message), latestToast());

        // A second tap asks whether to cancel the timer; Yes cancels it.
        activity.findViewById(R.id.btnSleep).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.timer_already_set_error),
                ((TextView) confirm.findViewById(R.id.tvConfirmMessage)).getText().toString());
        confirm.findViewById(R.id.btnConfirmYes).performClick();
        assertTrue(activity.controller.sleepTimer == null);
        assertEquals(context.getString(R.string.sleep_timer_cancel_success_message), latestToast());
        screen.pause().stop().destroy();
    }

    @Test
    public void thePictureSettingStepsFromTheLastResizeModeBackToTheFirst() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        StreamExoIJKPlayerActivity activity = screen.get();
        activity.controller.fullscreenButton.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Unset: fill; Change shows zoom, the last mode, then fit, the first.
        settings.findViewById(R.id.btnResizeChange).performClick();
        // Starting from fill, the first Change goes to zoom, the last mode. The next Change wraps
        // round to fit, the first, and the dialog's label reads Fit.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.controller.layoutBinding.playerView.getResizeMode());
        settings.findViewById(R.id.btnResizeChange).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.controller.layoutBinding.playerView.getResizeMode());
        assertEquals("Fit", ((TextView) settings.findViewById(R.id.tvResizeMode)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void theResizeButtonCyclesThePictureModesAndKeepsTheChoice() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        StreamExoIJKPlayerActivity activity = screen.get();
        StyledPlayerView playerView = activity.controller.layoutBinding.playerView;
        TextView label = activity.controller.layoutBinding.resizeModeText;
        // Unset: fill (3); the next mode is zoom, then back to fit.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, playerView.getResizeMode());
        activity.findViewById(R.id.btnResize).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, playerView.getResizeMode());
        assertEquals("Zoom", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        activity.findViewById(R.id.btnResize).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, playerView.getResizeMode());
        assertEquals("Fit", label.getText().toString());
        // The mode label hides itself after a delay, and 4 s of looper time is enough to pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, label.getVisibility());
        screen.pause().stop().destroy();

        // The next player starts in the mode chosen last.
        ActivityController<StreamExoIJKPlayerActivity> again = play(movie(), "movie");
        // The last chosen mode is stored, so a screen built from a new intent starts in fit.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, again.get().controller.layoutBinding.playerView.getResizeMode());
        again.pause().stop().destroy();
    }

    @Test
    public void theLockHidesTheControlsUntilTheLockIsTappedAgain() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        StreamExoIJKPlayerActivity activity = screen.get();
        StyledPlayerView playerView = activity.controller.layoutBinding.playerView;
        View lock = activity.controller.layoutBinding.lockButton;
        activity.findViewById(R.id.btnLock).performClick();
        // Locking turns the view's controller off and shows the lock icon. After 3 s of looper
        // time the icon is hidden; tapping it turns the controller back on, fully shown half a
        // second later.
        assertFalse(playerView.getUseController());
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The lock icon goes after 2 s; a tap on it unlocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(lock.getVisibility() != View.VISIBLE);
        lock.performClick();
        assertTrue(playerView.getUseController());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(playerView.isControllerFullyVisible());
        screen.pause().stop().destroy();
    }

    @Test
    public void rotateTurnsTheScreenAndPictureInPictureAsksForItsPermissionFirst() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        StreamExoIJKPlayerActivity activity = screen.get();
        activity.findViewById(R.id.btnRotate).performClick();
        // Rotate asks for sensor landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // Not allowed: the system's picture-in-picture setting of the app opens.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // With the picture-in-picture app-op set to errored, the button opens the system
        // picture-in-picture settings for this package instead of entering the mode.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btnPip).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.PICTURE_IN_PICTURE_SETTINGS", settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        // Allowed: the screen goes into picture-in-picture and the video goes on.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.btnPip).performClick();
        assertTrue(activity.isInPictureInPictureMode());
        screen.pause();
        // Pausing the activity while in picture-in-picture keeps playWhenReady true, so the video
        // goes on in the small window.
        assertTrue(activity.controller.player.getPlayWhenReady());
        screen.stop().destroy();
    }

    @Test
    public void swipesChangeTheVolumeOnTheRightAndTheBrightnessOnTheLeft() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        StreamExoIJKPlayerActivity activity = screen.get();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting two steps below the maximum lets the test see both the rise and the cap at the
        // top of the range.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 2, 0);
        View playerView = activity.controller.layoutBinding.playerView;
        // The swipe's x comes from the laid-out view's width, and its length is the display
        // height, the distance the expected volume and brightness steps assume.
        int width = playerView.getWidth(), height = Resources.getSystem().getDisplayMetrics().heightPixels;
        assertTrue(width > 0);

        // Up along the right half by the whole screen height: half the volume range more, capped at the top.
        swipe(playerView, width * 0.75f, height);
        // A full-height swipe on the right adds half the range, more than the two missing steps,
        // so the volume clamps at the maximum and reads 100%.
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("100%", activity.controller.layoutBinding.volumeText.getText().toString());
        assertEquals(View.VISIBLE, activity.controller.layoutBinding.volumeLayout.getVisibility());

        // Up along the left half by the whole height: the brightness from the system's (0.5) to 0.6.
        swipe(playerView, width * 0.25f, height);
        // The same full-height swipe on the left raises the brightness by 0.1, from 0.5 to 0.6,
        // and the label shows 60 %.
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("60 %", activity.controller.layoutBinding.brightnessText.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void aStreamThePanelLacksAndAnUnreachablePanelAreToldAndPlaybackLosesFocusOnACall() throws Exception {
        StreamDataModel missing = movie();
        missing.setStreamId("299");
        // ready is false because stream 299 fails, so play must not wait for STATE_READY.
        ActivityController<StreamExoIJKPlayerActivity> screen = play(missing, "movie", false);
        waitFor(() -> context.getString(R.string.playback_error).equals(latestToast()));
        screen.pause().stop().destroy();

        // The panel is gone: the error adds the network hint.
        ActivityController<StreamExoIJKPlayerActivity> offline = play(movie(), "movie", false);
        // With the server stopped, preparing the movie again fails at the connection itself. The
        // app then appends the internet hint to the error, separated by one space.
        panel.stop();
        ExoPlayer player = offline.get().controller.player;
        player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(panel.baseUrl() + "/movie/demo/demo1234/201.mp4"));
        player.prepare();
        waitFor(() -> (context.getString(R.string.playback_error) + " "
                + context.getString(R.string.please_check_internet_connection)).equals(latestToast()));
        offline.pause().stop().destroy();
    }

    @Test
    public void losingTheAudioFocusPausesPlayback() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        ExoPlayer player = screen.get().controller.player;
        assertTrue(player.getPlayWhenReady());
        // The system tells the focus listener the screen registered (its controller) of a call.
        screen.get().controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.getPlayWhenReady());
        screen.pause().stop().destroy();
    }

    @Test
    public void atTheEndOfAMovieTheNextOneOfTheListStartsAfterACountdownWhenAutoPlayIsOn() throws Exception {
        context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit()
                .putBoolean("auto_play_next_movies", true).commit();
        // The category's two movies are stored; the first is played from its category.
        String base = panel.baseUrl() + "/movie/demo/demo1234/";
        // The category holds two movies, and storing them through DashboardTest's helpers gives
        // the player a list in which 202 follows 201.
        StreamDataModel first = DashboardTest.stream("201", "Sea Adventure", "10", "movie"), second = DashboardTest.stream("202", "Laugh Track", "10", "movie");
        first.setContainerExtension("mp4");
        second.setContainerExtension("mkv");
        DashboardTest.store((Application) context).replaceContent("movie", java.util.Arrays.asList(DashboardTest.category("10", "Films")), java.util.Arrays.asList(first, second));
        // A plain host activity records the start on its own shadow, and the category id 10 passed
        // to playStream is what lets the player find the next movie.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerUtils.playStream(host, first, "movie", "10");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        StreamExoIJKPlayerActivity activity = screen.get();
        ExoPlayer player = activity.controller.player;
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_next).getVisibility());

        // Seeking to 500 ms before the end brings STATE_ENDED quickly and starts the countdown.
        player.seekTo(PanelServer.STREAM_SECONDS * 1000L - 500);
        TextView countdown = activity.controller.layoutBinding.inputText;
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals("Next video in 5 s", countdown.getText().toString());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(Boolean.TRUE, activity.autoPlayViewModel.autoPlayEnabled.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The countdown starts at 5 s and reads 3 s after 2 s of looper time. After 3 more seconds
        // the next movie, 202.mkv, is loaded and the countdown is hidden.
        assertEquals("Next video in 3 s", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(base + "202.mkv", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals("Laugh Track", activity.controller.titleText.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void onAPhoneAMoviesControlsShowAndNextPlaysTheSeasonsNextEpisode() throws Exception {
        ActivityController<StreamExoIJKPlayerActivity> screen = play(movie(), "movie");
        screen.get().controller.layoutBinding.playerView.showController();
        for (int id : new int[] {R.id.btnBack, R.id.tvPlayerTitle, R.id.btnAudioTrack, R.id.btnSpeed, R.id.btnResize,
                R.id.btnMute, R.id.btnLock, R.id.btnPip, R.id.btnRotate, R.id.btnSleep, R.id.btnSeekTo, R.id.exo_subtitle}) {
            // Each control must be shown and unclipped: the width of its visible rect on screen
            // must equal its own width. The resource entry name is the failure message.
            View control = screen.get().findViewById(id);
            android.graphics.Rect onScreen = new android.graphics.Rect();
            assertTrue(context.getResources().getResourceEntryName(id),
                    control.isShown() && control.getGlobalVisibleRect(onScreen) && onScreen.width() == control.getWidth());
        }
        screen.pause().stop().destroy();

        // A season handed on (as the series screen does): Next plays its next episode.
        StreamDataModel second = episode();
        second.setStreamId("30112");
        // Passing the season list lets Next move from episode 30111 to 30112. Once that change is
        // processed, Next is disabled, since 30112 is the last entry.
        PlayerUtils.playStream(context, episode(), "series", null, null, java.util.Arrays.asList(episode(), second));
        ActivityController<StreamExoIJKPlayerActivity> season = Robolectric.buildActivity(StreamExoIJKPlayerActivity.class,
                shadowOf((Application) context).getNextStartedActivity()).setup().visible();
        ExoPlayer player = season.get().controller.player;
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        View next = season.get().findViewById(R.id.exo_next);
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(panel.baseUrl() + "/series/demo/demo1234/30112.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(next.isEnabled());
        season.pause().stop().destroy();
    }

    private StreamDataModel movie() {
        // Movie 201 with an mp4 container, the same file the first test plays; each call returns a
        // new model.
        StreamDataModel movie = new StreamDataModel();
        movie.setStreamId("201");
        movie.setName("Sea Adventure");
        movie.setContainerExtension("mp4");
        return movie;
    }

    private StreamDataModel episode() {
        // Episode 30111, the first of the two-episode season used with series playback.
        StreamDataModel episode = new StreamDataModel();
        episode.setStreamId("30111");
        episode.setName("The Engineers S1E1");
        episode.setContainerExtension("mp4");
        return episode;
    }

    /** Starts [stream] the way the lists do and waits until it plays. */
    private ActivityController<StreamExoIJKPlayerActivity> play(StreamDataModel stream, String type) throws Exception {
        // Waits for STATE_READY, which most tests need before they touch controls.
        return play(stream, type, true);
    }

    private ActivityController<StreamExoIJKPlayerActivity> play(StreamDataModel stream, String type, boolean ready)
            throws Exception {
        PlayerUtils.playStream(context, stream, type);
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        ActivityController<StreamExoIJKPlayerActivity> screen =
                Robolectric.buildActivity(StreamExoIJKPlayerActivity.class, intent).setup().visible();
        ExoPlayer player = screen.get().controller.player;
        // When ready is false the caller expects the stream to fail, so the wait is skipped.
        if (ready) waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // The buttons take one tap a second (ClickUtils), counted from the device's start: let a second pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** A vertical swipe up by [distance] px at [x], as a finger draws it on [view]. */
    private static void swipe(View view, float x, float distance) {
        long time = android.os.SystemClock.uptimeMillis();
        // The finger starts 10 px below distance so it ends at y = 10, inside the view. There are
        // eleven moves of a tenth each at 10 ms steps, then the up at 120 ms; for a distance of
        // 1000 the moves pass y 910, 810 and so on down to 10.
        float y = distance + 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y - distance, 0));
    }

    private static View child(ViewGroup group, String text) {
        // Returns the first direct child that is a TextView whose text contains the given text.
        // When none matches, it throws AssertionError naming the missing text, so the test fails
        // there.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains(text)) return child;
        }
        throw new AssertionError("no " + text);
    }

    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown. Otherwise the toast's view is cast to TextView, so a
        // toast whose view is something else would throw.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private int epgRows(String channel) {
        // Opens the app's content.db read-only and counts the table_epg rows for the channel.
        // Try-with-resources closes both cursor and database, even when the query throws.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("content.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM table_epg WHERE channel=?", new String[]{channel})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Lets time pass on the main looper (and the player's threads catch up) until [done], at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of the app's clock, then up to ten more seconds of real time for work on other threads.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // The first 100 rounds advance the looper by 100 ms each, 10 s of app clock. Later
            // rounds only run tasks already due, while the 10 ms sleeps over up to 1000 rounds
            // give background threads about 10 s in total.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 100 ? 100 : 0));
            Thread.sleep(10);
        }
        // A last idle runs anything posted after the final round, so the check sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", done.getAsBoolean());
    }
}
