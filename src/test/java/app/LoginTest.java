/*
 * Runs login, profiles and import as a user does: Welcome, Dashboard, EnterActivity and
 * LoginFragment against a PanelServer on a free local port, then checks the next started screen,
 * LoginPrefs, content.db and any dialog. Robolectric only records the intents a screen starts, so
 * each next step comes from getNextStartedActivity and is built with launch. The static helpers
 * (openForm, submit, online, launch, waitFor) are shared with LoginFormTest and need the main
 * looper idled between steps; waitFor also leaves real time for the app's background threads.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.activities.MultiUserActivity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.binding.ImportStatusBinding;
import org.robolectric.shadows.ShadowDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.test.core.app.ApplicationProvider;

import app.streams.LoginFragment;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import data.LoginPrefs;
import de.blinkt.openvpn.core.OpenVPNService;
import com.velbevel.devplayer.activities.EnterActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

/**
 * Login, profiles and the import, run as a user runs them: from the Welcome screen, through the
 * login form, against the panel stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Created per test on port 0; addresses always come from baseUrl().
     */
    private PanelServer panel;

    @Before
    public void startPanel() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        // The system binds the VPN service the Dashboard asks for, as on a phone.
        Application app = ApplicationProvider.getApplicationContext();
        // Set before any screen starts, since Welcome and the Dashboard check connectivity when
        // used.
        online(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                Robolectric.buildService(OpenVPNService.class).create().get().onBind(null));
    }

    @After
    public void stopPanel() {
        panel.stop();
    }

    @Test
    public void welcomeChoicesOpenTheNewPlaylistForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The VPN button is hidden on the Welcome screen as on the login form.
        assertEquals(View.GONE, welcome.findViewById(R.id.buttonVpn).getVisibility());

        welcome.findViewById(R.id.tvLoginWithXtreamCodeApi).performClick();
        Intent dashboard = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // The Xtream choice opens the Dashboard with check_fragment 1; the playlist choice below
        // sends the same 1, so both reach the same form.
        assertEquals(1, dashboard.getIntExtra("check_fragment", 0));
        welcome.findViewById(R.id.tvLoadYourPlaylistUrl).performClick();
        assertEquals(1, shadowOf(welcome).getNextStartedActivity().getIntExtra("check_fragment", 0));
        // The local-media choice leaves the login flow for MainActivity.
        welcome.findViewById(R.id.tvLocalMedia).performClick();
        assertEquals(com.velbevel.ndplayer.activities.MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The Dashboard opened for the form, with no login stored, brings up the login form.
        Activity opened = launch(dashboard);
        // With no login stored, the Dashboard finishes itself right after starting the login
        // screen.
        assertTrue(opened.isFinishing());
        Intent form = shadowOf(opened).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), form.getComponent().getClassName());

        // Offline, back stays and says so; online it leaves.
        online(false);
        welcome.findViewById(R.id.ivBack).performClick();
        // The snackbar is shown by posted work; idling lets its text view exist before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isFinishing());
        // snackbar_text is the Material library's id for a Snackbar's message view.
        TextView message = welcome.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(welcome.getString(R.string.title_internet), message.getText().toString());
        online(true);
        // Online, back finishes the Welcome screen at once, with no idling needed.
        welcome.findViewById(R.id.ivBack).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void xtreamLoginStoresTheLoginAndOpensTheImport() throws Exception {
        // A good Xtream login goes to ImportActivity and stores username, password and the server
        // as panel.baseUrl().
        Intent next = logIn("demo", "demo1234");
        assertEquals(ImportActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences login = LoginPrefs.preferences;
        assertEquals("demo", login.getString("username", ""));
        assertEquals("demo1234", login.getString("password", ""));
        assertEquals(panel.baseUrl(), login.getString("url", ""));
    }

    @Test
    public void importStoresTheProvidersContentAndOpensTheDashboard() throws Exception {
        ImportActivity importing = (ImportActivity) launch(logIn("demo", "demo1234"));
        waitFor(importing::isFinishing);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(importing).getNextStartedActivity().getComponent().getClassName());
        ImportStatusBinding status = (ImportStatusBinding) importing.getBinding();
        // The live count is 4 because the radio channel counts among the live ones; movies 2 and
        // series 1 match the data set.
        assertEquals("4 imported", status.liveStatusView.getText().toString());
        assertEquals("2 imported", status.movieStatusView.getText().toString());
        assertEquals("1 imported", status.seriesStatusView.getText().toString());
        // The panel's data set: 3 live channels (and a radio one), 2 movies, 1 series, their categories.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                ApplicationProvider.getApplicationContext().getDatabasePath("content.db").getPath(), null, 0)) {
            // Counts are filtered by userid because every login's rows share the same tables.
            assertEquals(6, DatabaseUtils.queryNumEntries(db, "table_categories", "userid = ?", new String[] {"demo"}));
            assertEquals(7, DatabaseUtils.queryNumEntries(db, "table_streams", "userid = ?", new String[] {"demo"}));
        }
    }

    @Test
    public void playlistUrlLoginImportsThePlaylist() throws Exception {
        LoginFragment form = openForm();
        // A get.php URL with type m3u_plus in the server field makes the form treat the login as a
        // playlist.
        submit(form, "demo", "demo1234", panel.baseUrl() + "/get.php?username=demo&password=demo1234&type=m3u_plus");
        waitFor(form.requireActivity()::isFinishing);
        Activity importing = launch(shadowOf(form.requireActivity()).getNextStartedActivity());
        // The generic import screen finishes at once and hands over to ImportM3uActivity.
        assertTrue(importing.isFinishing());
        ImportM3uActivity playlist = (ImportM3uActivity) launch(shadowOf(importing).getNextStartedActivity());
        waitFor(playlist::isFinishing);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(playlist).getNextStartedActivity().getComponent().getClassName());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                ApplicationProvider.getApplicationContext().getDatabasePath("content.db").getPath(), null, 0)) {
            // The playlist's groups and entries: 4 channels, 2 movies and the series' 4 episodes, by
            // kind and again for the Playlist tab.
            assertEquals(12, DatabaseUtils.queryNumEntries(db, "table_categories", "userid = ?", new String[] {"demo"}));
            assertEquals(20, DatabaseUtils.queryNumEntries(db, "table_streams", "userid = ?", new String[] {"demo"}));
        }
        // For a playlist, the series count is its 4 episodes, where the Xtream import reports 1
        // series.
        assertEquals("4 imported", ((ImportStatusBinding) playlist.getBinding()).seriesStatusView.getText().toString());

        // The live list: a channel's programme comes from the playlist's server, and a tap plays the entry's own address.
        Activity live = Robolectric.buildActivity(com.velbevel.devplayer.activities.StreamFragmentActivity.class,
                new Intent(playlist, com.velbevel.devplayer.activities.StreamFragmentActivity.class).putExtra("type", "live"))
                .setup().get();
        // The helper forces a fixed 800 by 1600 measure and layout on every round, so the
        // RecyclerView creates and binds rows as its adapter fills.
        RecyclerView channels = live.findViewById(R.id.recyclerView);
        waitFor(() -> {
            channels.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            channels.layout(0, 0, 800, 1600);
            if (channels.getChildCount() == 0) return false;
            String programme = ((TextView) channels.getChildAt(0).findViewById(R.id.tvProgram)).getText().toString();
            // The row is ready only once its programme is neither empty nor the no_program_found
            // text, that is once the guide lookup on the playlist's server has returned.
            return !programme.isEmpty() && !programme.equals(live.getString(R.string.no_program_found));
        });
        channels.getChildAt(0).performClick();
        Intent played = shadowOf(live).getNextStartedActivity();
        // The ids and urls extras run in parallel; the first URL must be the entry's own address
        // from the playlist, built as base/live/user/password/id.ts.
        assertEquals(panel.baseUrl() + "/live/demo/demo1234/" + played.getStringArrayListExtra("ids").get(0) + ".ts",
                played.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void expiredAccountIsRefused() throws Exception {
        // An expired account still passes the login and import; the expiry is found by the
        // Dashboard the import opens.
        ImportActivity importing = (ImportActivity) launch(logIn("expired", "expired1234"));
        waitFor(importing::isFinishing);
        Activity dashboard = launch(shadowOf(importing).getNextStartedActivity());
        // The expiry dialog comes from background work, so the test waits until one exists and
        // shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog expired = ShadowDialog.getLatestDialog();
        // Back does not pass the expiry check.
        expired.onBackPressed();
        assertTrue(expired.isShowing());
        // Confirming logs out: the Dashboard finishes and starts Welcome, and the stored username
        // is cleared.
        expired.findViewById(R.id.buttonPositive).performClick();
        assertTrue(dashboard.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", LoginPrefs.preferences.getString("username", ""));
        // Logging out keeps the stored profiles.
        assertTrue(LoginPrefs.preferences.getString("profiles", "").contains("expired1234"));
    }

    @Test
    public void expiredPlaylistLoginGetsTheExpiredDialog() throws Exception {
        LoginFragment form = openForm();
        submit(form, "expired", "expired1234", panel.baseUrl() + "/get.php?username=expired&password=expired1234&type=m3u_plus");
        waitFor(form.requireActivity()::isFinishing);
        // The import is skipped and the Dashboard launched directly; its own check brings up the
        // account_expire dialog.
        launch(new Intent(ApplicationProvider.getApplicationContext(), DashboardActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(form.getString(R.string.account_expire),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void loginFormMarksTheMissingFieldAndTheRefusedLogin() throws Exception {
        LoginFragment form = openForm();
        // A blank username counts as missing, so the field's text is checked after trimming.
        submit(form, " ", "demo1234", panel.baseUrl());
        assertEquals("Required", String.valueOf(form.binding.messageInput.getError()));
        submit(form, "demo", "", panel.baseUrl());
        assertEquals("Required", String.valueOf(form.binding.tagInput.getError()));
        // Loading stays null, not false, when a field is missing: no request starts.
        assertNull(form.getViewModel().getLoading().getValue());

        submit(form, "demo", "wrong", panel.baseUrl());
        // A complete form sets loading and shows the progress dialog at once; the refusal arrives
        // later from the background.
        assertEquals(Boolean.TRUE, form.getViewModel().getLoading().getValue());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> form.binding.extraInput.getError() != null);
        assertEquals("The login was refused: Invalid username or password", String.valueOf(form.binding.extraInput.getError()));
        // The refusal dismisses the progress dialog, keeps the form open and stores nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.requireActivity().isFinishing());
        assertEquals("", LoginPrefs.preferences.getString("username", ""));

        // A server that does not answer (nothing listens on port 1) says so, with the connection's reason.
        submit(form, "demo", "demo1234", "127.0.0.1:1");
        waitFor(() -> String.valueOf(form.binding.extraInput.getError()).startsWith("The server could not be reached: "));
        // The message carries the host and port, so the user sees which server failed.
        assertTrue(String.valueOf(form.binding.extraInput.getError()).contains("127.0.0.1:1"));
    }

    @Test
    public void secondLoginOpensTheProfilesWhichOpenAndDeleteLogins() throws Exception {
        // The first login has no name, so its profile shows the username.
        logIn("demo", "demo1234");
        // The Dashboard's More menu opens the profiles; their add icon opens the login form.
        MultiUserActivity first = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        first.findViewById(R.id.ivAdd).performClick();
        EnterActivity enter = (EnterActivity) launch(shadowOf(first).getNextStartedActivity());
        LoginFragment form = (LoginFragment) enter.getSupportFragmentManager().findFragmentById(R.id.container);
        form.binding.titleInput.setText("Family");
        submit(form, "demo", "demo1234", panel.baseUrl());
        waitFor(form.requireActivity()::isFinishing);
        // A login added from the profiles screen opens the profiles list, not the import.
        MultiUserActivity profiles = (MultiUserActivity) launch(shadowOf(form.requireActivity()).getNextStartedActivity());
        RecyclerView list = profiles.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // Rows follow the order of adding: the unnamed first login, then "Family".
        assertEquals("demo", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Family", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        // No keeps the profile; yes deletes it.
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No dismisses the dialog and keeps both rows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes removes the profile; the list shrinks to one row.
        waitFor(() -> list.getChildCount() == 1);

        // Opening the remaining profile makes it the current login and starts its import.
        list.getChildAt(0).performClick();
        assertEquals(ImportActivity.class.getName(),
                shadowOf(profiles).getNextStartedActivity().getComponent().getClassName());
        assertEquals("demo", LoginPrefs.preferences.getString("name", ""));
    }

    /**
     * Opens the login form as a user does (Welcome, "login with Xtream Codes API"), types the
     * account and the panel's address, presses login and returns the screen it opens.
     */
    private Intent logIn(String username, String password) throws Exception {
        LoginFragment form = openForm();
        submit(form, username, password, panel.baseUrl());
        Activity enter = form.requireActivity();
        // Waits for either the screen finishing or a server error, so a refused login returns null
        // at once from getNextStartedActivity instead of timing out.
        waitFor(() -> enter.isFinishing() || form.binding.extraInput.getError() != null);
        return shadowOf(enter).getNextStartedActivity();
    }

    static LoginFragment openForm() {
        // The path needs no stored login: the Dashboard then finishes and starts EnterActivity,
        // whose container holds the form.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tvLoginWithXtreamCodeApi).performClick();
        Activity dashboard = launch(shadowOf(welcome).getNextStartedActivity());
        EnterActivity enter = (EnterActivity) launch(shadowOf(dashboard).getNextStartedActivity());
        return (LoginFragment) enter.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void submit(LoginFragment form, String username, String password, String server) {
        // All three fields are set on every call, so nothing from an earlier submit carries over.
        form.binding.messageInput.setText(username);
        form.binding.tagInput.setText(password);
        form.binding.extraInput.setText(server);
        // Typing takes the user a few seconds (the button ignores a click within a second of the last).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The login button lives in the form's included item layout.
        form.binding.itemBinding.positiveButton.performClick();
    }

    /** The phone's network: Wi-Fi that reaches the internet, or none. */
    static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts from empty capabilities; offline leaves them empty, with no transport and no
        // internet.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // Replaces whatever the active network reported before, so the next connectivity check
        // sees the new state.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume with the intent, as the system would.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs the work the new screen posts, so any activity it starts is already
            // recorded for getNextStartedActivity.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A class that does not load fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    /** Lets the main thread run what the background work posts, until [done] holds (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Measured in wall-clock time, because idleFor only moves the looper's clock; each round
        // takes at least 20 ms, so about 500 rounds at most, during which the looper clock moves
        // up to 25 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs what background threads posted; the real sleep below gives those threads
            // time to progress between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
