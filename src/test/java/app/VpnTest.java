/*
 * Drives the VPN connect screen under Robolectric with OpenVPN's classes on the test classpath.
 * setUp wires the bind to OpenVPNService, grants VPN consent, and resets the static connection
 * state that otherwise carries over between tests. The screen reads and writes the
 * "vpn_sharedpref" preferences and takes its profile from a content-picker result. On connect it
 * asks for LaunchVPN, which asks for OpenVPNService. Robolectric only records those starts, so the
 * tests replay them by hand. Results arrive through the main looper, so waits sleep and idle it
 * until a condition holds, and tearDown clears the screen's static state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.binding.VpnItemHolder;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import vpncore.VpnState;

/** The VPN form and connection, with the ics-openvpn stand-in in stubs/java/de/blinkt/openvpn. */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {

    /**
     * The test Application, used for preferences and for the shadow's records of bound and started
     * services.
     */
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The system binds the VPN service the screen asks for
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        // Robolectric binds nothing by itself; this registration is what lets the screen's bind
        // succeed.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));
        // The user has given the system's VPN consent
        ShadowVpnService.setPrepareResult(null);
        // No tunnel is up when the screen opens (the stand-in's state outlives a test)
        de.blinkt.openvpn.core.VpnStatus.updateStateString("NOPROCESS", "", de.blinkt.openvpn.core.ConnectionStatus.LEVEL_NOTCONNECTED);
        vpncore.VpnState.connected = false;
    }

    @After
    public void tearDown() {
        VpnState.connected = false;
        // currentModel is static on the screen class; clearing it keeps one test's profile from
        // showing up in the next.
        VPNConnectActivity.currentModel = null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 20 seconds; the final assertTrue then fails with "timed out" instead of
        // hanging.
        long end = System.currentTimeMillis() + 20_000;
        // Idling once before the first check lets a condition already met by queued tasks pass
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String toast() {
        // Requires that a toast has been shown and that its view is a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Writes a profile to the app's files and picks it through the screen's browse button, as the system picker returns it. */
    private static void pickProfile(VPNConnectActivity activity, String text) throws Exception {
        // The file lives in the activity's own files folder, so a file Uri can be read back
        // without extra permissions.
        File file = new File(activity.getFilesDir(), "home.ovpn");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        activity.getBinding().buttonBrowse.performClick();
        // Robolectric records the picker request instead of opening a picker; this call removes it
        // from the record.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Delivers RESULT_OK with the file Uri to the screen's result handling, as the system
        // picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The screen turns the file Uri into the file's absolute path and shows that in the URL
        // field.
        assertEquals(file.getAbsolutePath(), activity.getBinding().editTextUrl.getText().toString());
    }

    /** Lets the import run, then starts what it asks the system to start: LaunchVPN, then the VPN service. */
    private void startTheImportedProfile(VPNConnectActivity activity) throws Exception {
        // The import runs off the main thread, so this polls until the screen asks for an
        // activity; peek leaves the intent for the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        // Creating LaunchVPN runs its start, which only records a service start that nothing runs
        // yet.
        Robolectric.buildActivity(LaunchVPN.class, launch).setup();
        // The last service started (the bind before it asks for the service too)
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent start = started.get(started.size() - 1);
        // The started intent must carry the profile UUID the service uses to find the imported
        // profile.
        assertNotNull(start.getStringExtra(OpenVPNService.EXTRA_PROFILE_UUID));
        // Delivers the intent to onStartCommand with flags 0 and start id 1, as a first start.
        Robolectric.buildService(OpenVPNService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void formShowsTheSavedProfileAndLogin() {
        // commit stores the values before the screen is built, so the form is filled from them
        // when it is created.
        app.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).edit()
                .putString("path", "https://vpn.example/home.ovpn").putString("certificateType", "url")
                .putString("username", "alice").putString("password", "secret")
                .putBoolean("auto_connect", true).putInt("login_type", 2).commit();

        // getBinding exposes the screen's views, and every assertion below reads the form through
        // it.
        VpnItemHolder binding = Robolectric.buildActivity(VPNConnectActivity.class).setup().get().getBinding();

        assertEquals("https://vpn.example/home.ovpn", binding.editTextUrl.getText().toString());
        assertEquals("alice", binding.usernameInput.getText().toString());
        assertEquals("secret", binding.passwordInput.getText().toString());
        assertTrue(binding.checkbox.isChecked());
        assertTrue(binding.radioYes.isChecked());
        assertEquals(View.VISIBLE, binding.llUsername.getVisibility());
        assertEquals(View.VISIBLE, binding.llPassword.getVisibility());
    }

    @Test
    public void authChoiceShowsTheRowsItNeeds() {
        VpnItemHolder binding = Robolectric.buildActivity(VPNConnectActivity.class).setup().get().getBinding();

        // With nothing saved, radioNo is the default and both login rows are hidden.
        assertTrue(binding.radioNo.isChecked());
        assertEquals(View.GONE, binding.llUsername.getVisibility());
        assertEquals(View.GONE, binding.llPassword.getVisibility());
        // The private-key choice needs only the password row.
        binding.radioPrivateKey.performClick();
        assertEquals(View.GONE, binding.llUsername.getVisibility());
        assertEquals(View.VISIBLE, binding.llPassword.getVisibility());
        binding.radioYes.performClick();
        assertEquals(View.VISIBLE, binding.llUsername.getVisibility());
        assertEquals(View.VISIBLE, binding.llPassword.getVisibility());
    }

    @Test
    public void connectRefusesAMissingOrInvalidPathAndMissingLogin() {
        VPNConnectActivity activity = Robolectric.buildActivity(VPNConnectActivity.class).setup().get();
        VpnItemHolder binding = activity.getBinding();

        // An empty path is refused with a toast; idling runs the work that shows it.
        binding.includeButton.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.velbevel.neplustv.R.string.please_select_file_or_url), toast());

        // A file named home.txt is refused with the "invalid path" toast.
        binding.editTextUrl.setText("home.txt");
        binding.includeButton.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invalid path", toast());

        binding.editTextUrl.setText("https://vpn.example/home.ovpn");
        // With radioYes chosen and the username left empty, the field shows the required error and
        // no connection starts.
        binding.radioYes.performClick();
        binding.includeButton.positiveButton.performClick();
        assertEquals(activity.getString(com.velbevel.neplustv.R.string.required), binding.usernameInput.getError().toString());
        assertFalse(activity.connected);
    }

    @Test
    public void connectImportsThePickedProfileConnectsAndDisconnects() throws Exception {
        // A loopback TCP listener with backlog 5 gives the profile a reachable remote, and
        // try-with-resources closes it when the test ends.
        try (ServerSocket vpnServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            ActivityController<VPNConnectActivity> controller = Robolectric.buildActivity(VPNConnectActivity.class).setup();
            VPNConnectActivity activity = controller.get();
            VpnItemHolder binding = activity.getBinding();
            // The box is checked before the pick, so the assertions after it show that the pick
            // turned it off.
            binding.checkbox.setChecked(true);
            // The profile names the listener's port, so its remote points at the socket opened
            // above.
            pickProfile(activity, "client\ndev tun\nremote 127.0.0.1 " + vpnServer.getLocalPort() + " tcp\n");
            // A new profile unchecks auto-connect and stores it off.
            assertFalse(binding.checkbox.isChecked());
            assertFalse(app.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getBoolean("auto_connect", true));

            // The click starts the import, and the helper then replays the starts it asks for.
            binding.includeButton.positiveButton.performClick();
            startTheImportedProfile(activity);
            // connected becomes true only after the service has brought the tunnel up, so the test
            // waits for it.
            await(() -> activity.connected);

            assertEquals(activity.getString(com.velbevel.neplustv.R.string.disconnect), binding.includeButton.positiveButton.getText().toString());
            // A successful connect stores the path shown in the field under "path".
            assertEquals(binding.editTextUrl.getText().toString(), app.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getString("path", null));

            // The same button now disconnects, after which the screen's flag and VpnState are both
            // false and the ripple stops.
            binding.includeButton.positiveButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.connected);
            assertFalse(VpnState.connected);
            assertEquals(activity.getString(com.velbevel.neplustv.R.string.connect), binding.includeButton.positiveButton.getText().toString());
            assertFalse(binding.pulsator.isRippleAnimationRunning());
            // Runs the rest of the lifecycle, so the screen unbinds before the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aProfileThatNeedsALoginWithoutOneSaysWrongUsernameOrPassword() throws Exception {
        ActivityController<VPNConnectActivity> controller = Robolectric.buildActivity(VPNConnectActivity.class).setup();
        VPNConnectActivity activity = controller.get();
        // auth-user-pass makes the profile ask for a login, and none has been entered.
        pickProfile(activity, "client\nremote 127.0.0.1 1194 udp\nauth-user-pass\n");

        activity.getBinding().includeButton.positiveButton.performClick();
        // The ripple runs while a connection attempt is under way.
        assertTrue(activity.getBinding().pulsator.isRippleAnimationRunning());
        // The system's VPN screen shows over this one, which comes back to the refused login.
        controller.pause().stop();
        startTheImportedProfile(activity);
        // Restart, start and resume bring the screen back, as returning from the system screen
        // would, and it shows the refusal only then.
        controller.restart().start().resume();
        // The null check comes first, so the text comparison only runs once some toast exists.
        await(() -> ShadowToast.getLatestToast() != null && "Wrong Username or Password!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.connected);
        assertFalse(activity.getBinding().pulsator.isRippleAnimationRunning());
        controller.pause().stop().destroy();
    }

    @Test
    public void connectWithoutVpnConsentAsksTheSystemForIt() {
        Intent consent = new Intent("android.net.vpn.PREPARE");
        // A non-null prepare result means consent is missing, and the screen must start that
        // intent for a result.
        ShadowVpnService.setPrepareResult(consent);
        VPNConnectActivity activity = Robolectric.buildActivity(VPNConnectActivity.class).setup().get();
        activity.getBinding().editTextUrl.setText("https://vpn.example/home.ovpn");

        activity.getBinding().includeButton.positiveButton.performClick();

        // The consent intent is what the screen starts for a result.
        assertEquals(consent, shadowOf(activity).getNextStartedActivityForResult().intent);
        // While consent is pending, no profile is set aside for a later connect.
        assertEquals(null, VPNConnectActivity.currentModel);
    }

    @Test
    public void serviceIsBoundWhileTheScreenShowsAndUnboundWhenItGoes() {
        ActivityController<VPNConnectActivity> controller = Robolectric.buildActivity(VPNConnectActivity.class).setup();
        VPNConnectActivity activity = controller.get();
        // Exactly one connection is bound after setup, and it is the helper's.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(activity.vpnHelper.serviceConnection));

        // pause alone unbinds, so the binding lasts only while the screen is resumed.
        controller.pause();

        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.vpnHelper.serviceConnection));
    }

    @Test
    public void autoConnectSwitchSavesItsPreference() {
        VpnItemHolder binding = Robolectric.buildActivity(VPNConnectActivity.class).setup().get().getBinding();

        // The click checks the unchecked box, and the screen writes the change straight to the
        // preferences.
        binding.checkbox.performClick();

        assertTrue(app.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getBoolean("auto_connect", false));
    }

    @Test
    public void aProfileKeepsItsCertificateThroughAParcel() {
        xyz.velbevel.openvpn.VPNModel model = new xyz.velbevel.openvpn.VPNModel();
        model.setCertificateType("certificate");
        model.setCertificate("client\nremote 127.0.0.1 1194\n");
        model.setLoginType(3);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing and then rewinding to position 0 makes the read start where the write began;
        // recycle returns the parcel to its pool once read.
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        xyz.velbevel.openvpn.VPNModel copy = xyz.velbevel.openvpn.VPNModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The certificate text and login type must survive the round trip through CREATOR.
        assertEquals(model.getCertificate(), copy.getCertificate());
        assertEquals(3, copy.getLoginType());
    }
}
