package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.test.core.app.ApplicationProvider;

import app.streams.LoginFragment;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ImportActivity;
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

    private PanelServer panel;

    @Before
    public void startPanel() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        // The system binds the VPN service the Dashboard asks for, as on a phone.
        Application app = ApplicationProvider.getApplicationContext();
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
        assertEquals(View.GONE, welcome.findViewById(R.id.buttonVpn).getVisibility());

        welcome.findViewById(R.id.tvLoginWithXtreamCodeApi).performClick();
        Intent dashboard = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(1, dashboard.getIntExtra("check_fragment", 0));
        welcome.findViewById(R.id.tvLoadYourPlaylistUrl).performClick();
        assertEquals(1, shadowOf(welcome).getNextStartedActivity().getIntExtra("check_fragment", 0));
        welcome.findViewById(R.id.tvLocalMedia).performClick();
        assertEquals(com.velbevel.ndplayer.activities.MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The Dashboard opened for the form, with no login stored, brings up the login form.
        Activity opened = launch(dashboard);
        assertTrue(opened.isFinishing());
        Intent form = shadowOf(opened).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), form.getComponent().getClassName());

        welcome.findViewById(R.id.ivBack).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void xtreamLoginStoresTheLoginAndOpensTheImport() throws Exception {
        Intent next = logIn("demo", "demo1234");
        assertEquals(ImportActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences login = LoginPrefs.preferences;
        assertEquals("demo", login.getString("username", ""));
        assertEquals("demo1234", login.getString("password", ""));
        assertEquals(panel.baseUrl(), login.getString("url", ""));
    }

    /**
     * Opens the login form as a user does (Welcome, "login with Xtream Codes API"), types the
     * account and the panel's address, presses login and returns the screen it opens.
     */
    private Intent logIn(String username, String password) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tvLoginWithXtreamCodeApi).performClick();
        Activity dashboard = launch(shadowOf(welcome).getNextStartedActivity());
        EnterActivity enter = (EnterActivity) launch(shadowOf(dashboard).getNextStartedActivity());
        LoginFragment form = (LoginFragment) enter.getSupportFragmentManager().findFragmentById(R.id.container);
        form.binding.messageInput.setText(username);
        form.binding.tagInput.setText(password);
        form.binding.extraInput.setText(panel.baseUrl());
        // Typing takes the user a few seconds (the button ignores a click within a second of the start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        form.binding.itemBinding.positiveButton.performClick();
        waitFor(() -> enter.isFinishing() || form.binding.extraInput.getError() != null);
        return shadowOf(enter).getNextStartedActivity();
    }

    /** The phone's network: Wi-Fi that reaches the internet, or none. */
    private static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main thread run what the background work posts, until [done] holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
