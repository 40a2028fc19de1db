/*
 * Drives the login form's secondary controls and the profile screens end to end under Robolectric,
 * reaching the form through LoginTest's static helpers: openForm follows the Welcome screen into
 * the form, submit types and presses login, launch builds the next started activity, and waitFor
 * pumps the main looper while background work runs. Each test gets a fresh panel server in the
 * @Before method, stopped in @After. Tests that log in go the user's way (form, import screen,
 * then the screen under test), so later assertions read what earlier steps wrote to LoginPrefs and
 * content.db.
 */
package app;

import static app.LoginTest.launch;
import static app.LoginTest.online;
import static app.LoginTest.openForm;
import static app.LoginTest.submit;
import static app.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.TestWorkerBuilder;

import app.binding.EditProfileBinding;
import app.binding.ImportStatusBinding;
import app.streams.LoginFragment;
import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.EditProfileActivity;
import com.velbevel.devplayer.activities.EnterActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.utils.UploadWorker;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.neplustv.R;
import data.LoginPrefs;
import de.blinkt.openvpn.core.OpenVPNService;
import x3.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Executors;

import firestore.FirestoreServer;
import panel.PanelServer;

/**
 * The login form's extras (password eye, activation-code switch, server dialog, help link, VPN
 * button), editing a profile, importing the programme guide again, and opening profiles of either
 * kind. Uses LoginTest's way of reaching the form.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

    /**
     * Created per test on port 0 so the system picks a free port; tests build every address from
     * its baseUrl() and port() instead of a fixed number.
     */
    private PanelServer panel;
    /**
     * Only the server-dialog test creates this, so it stays null elsewhere and teardown must check
     * it.
     */
    private FirestoreServer firestore;

    /**
     * Same setup as LoginTest: the network reports Wi-Fi with internet before any screen checks
     * it, and a bind to OpenVPNService returns the binder of a service Robolectric built, so
     * screens that bind to it get a connection.
     */
    @Before
    public void startPanel() throws Exception {
        panel = new PanelServer(0);
        panel.start();
        Application app = ApplicationProvider.getApplicationContext();
        online(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                Robolectric.buildService(OpenVPNService.class).create().get().onBind(null));
    }

    @After
    public void stopServers() {
        panel.stop();
        // Null unless the server-dialog test ran; stopping an unstarted server would throw a
        // NullPointerException here.
        if (firestore != null) firestore.stop();
    }

    @Test
    public void passwordEyeShowsAndHidesThePassword() {
        LoginFragment form = openForm();
        // The field starts masked; each eye click swaps masking for
        // HideReturnsTransformationMethod and back, so two clicks return to the start.
        assertTrue(form.binding.tagInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        form.binding.iconImage.performClick();
        assertTrue(form.binding.tagInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        form.binding.iconImage.performClick();
        assertTrue(form.binding.tagInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void theFormsBindingGoesWithItsViewAndComesBackWithIt() {
        LoginFragment form = openForm();
        androidx.fragment.app.FragmentManager manager = form.getParentFragmentManager();
        // Replacing the form with an empty fragment on the back stack destroys the form's view but
        // keeps the fragment instance alive.
        manager.beginTransaction().replace(R.id.container, new androidx.fragment.app.Fragment()).addToBackStack(null).commit();
        // commit() only schedules the transaction; without this the view would not yet be
        // destroyed and binding would still be set at the next assert.
        manager.executePendingTransactions();
        assertEquals(null, form.binding);
        // Popping synchronously recreates the view, so the binding must be rebuilt for the new
        // root and tied to the new view lifecycle owner, not the destroyed one.
        manager.popBackStackImmediate();
        assertTrue(form.binding.getRoot() == form.requireView());
        assertTrue(form.binding.getLifecycleOwner() == form.getViewLifecycleOwner());
    }

    @Test
    public void activationCodeButtonSwitchesTheFormAndBack() {
        LoginFragment form = openForm();
        TextView button = form.requireView().findViewById(R.id.buttonActivationCode);
        // Activation-code mode reuses the username field (only its hint changes) and hides the
        // password field and layoutP2; the button text always names the other mode.
        button.performClick();
        assertEquals("Activation code", form.binding.messageInput.getHint().toString());
        assertEquals(View.GONE, form.binding.tagInput.getVisibility());
        assertEquals(View.GONE, form.requireView().findViewById(R.id.layoutP2).getVisibility());
        assertEquals(form.getString(R.string.login_with_username_and_password), button.getText().toString());

        button.performClick();
        assertEquals("Username", form.binding.messageInput.getHint().toString());
        assertEquals(View.VISIBLE, form.binding.tagInput.getVisibility());
        assertEquals(form.getString(R.string.login_with_activation_code), button.getText().toString());
    }

    @Test
    public void serverDialogOffersTheDocumentsServersAndTheLoginUsesTheChosenOne() throws Exception {
        // The panel document (from the address in the settings) names the servers, as the start fetches it.
        firestore = new FirestoreServer(0, "http://127.0.0.1:1," + panel.baseUrl());
        firestore.start();
        // commit() writes synchronously, so the address is stored before the worker below reads
        // the settings.
        AppPreferences.preferences.edit().putString("firestore_base_url", firestore.baseUrl()).commit();
        // doWork runs on this thread; judging by the wait below, it fetches the document and
        // stores its server list under "dns".
        TestWorkerBuilder.from(ApplicationProvider.getApplicationContext(), UploadWorker.class,
                Executors.newSingleThreadExecutor()).build().doWork();
        // The form reads the server list when opened, so it must be stored before openForm runs.
        waitFor(() -> AppPreferences.preferences.contains("dns"));

        LoginFragment form = openForm();
        form.requireView().findViewById(R.id.ll_dns_option).performClick();
        // The dialog is shown by posted work; without idling, getLatestDialog would not yet return
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView servers = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, servers.getAdapter().getItemCount());
        // Row index 1 is the panel's address; picking it closes the dialog and fills both the
        // shown address and the server field.
        servers.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(panel.baseUrl(), form.binding.logTextView.getText().toString());
        assertEquals(panel.baseUrl(), form.binding.extraInput.getText().toString());

        // Submits whatever the dialog put into the server field, so the stored url proves the
        // login used the chosen server.
        submit(form, "demo", "demo1234", form.binding.extraInput.getText().toString());
        waitFor(form.requireActivity()::isFinishing);
        assertEquals(ImportActivity.class.getName(),
                shadowOf(form.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(panel.baseUrl(), LoginPrefs.preferences.getString("url", ""));
    }

    @Test
    public void helpLinkOpensTheAboutScreen() {
        LoginFragment form = openForm();
        // The help text sits in the included layout, reached through includeBinding.
        form.binding.includeBinding.helpText.performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(form.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vpnButtonStaysHiddenAndOpensTheVpnScreen() {
        LoginFragment form = openForm();
        View vpn = form.requireView().findViewById(R.id.buttonVpn);
        // performClick calls the listener even on a GONE view, so the click handling below is
        // still exercised.
        assertEquals(View.GONE, vpn.getVisibility());
        // The button ignores a click within a second of the last (here: of the phone's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        vpn.performClick();
        assertEquals(VPNConnectActivity.class.getName(),
                shadowOf(form.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileChecksAndStoresTheChangedProfile() throws Exception {
        // Typed without a scheme, as the form accepts it; the login and its import run.
        LoginFragment form = openForm();
        // The address lacks a scheme, yet the editor later shows exactly panel.baseUrl().
        submit(form, "demo", "demo1234", "127.0.0.1:" + panel.port());
        waitFor(form.requireActivity()::isFinishing);
        // The login's next screen is the import; waiting for it to finish means the content is
        // stored under the profile before the profiles screen reads it.
        Activity importing = launch(shadowOf(form.requireActivity()).getNextStartedActivity());
        waitFor(importing::isFinishing);
        // The Dashboard's More menu opens the profiles; a row's pencil opens the profile for editing.
        ActivityController<MultiUserActivity> shown = Robolectric.buildActivity(MultiUserActivity.class).setup();
        MultiUserActivity profiles = shown.get();
        RecyclerView list = profiles.findViewById(R.id.recyclerView);
        // One row: the single login just made.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        EditProfileActivity edit = (EditProfileActivity) launch(shadowOf(profiles).getNextStartedActivity());
        EditProfileBinding binding = edit.getBinding();
        // The editor is filled from the stored profile, password included.
        assertEquals("demo1234", binding.etPassword.getText().toString());
        // The address the login used is stored.
        assertEquals(panel.baseUrl(), binding.etUrl.getText().toString());

        binding.ivPasswordToggle.performClick();
        assertTrue(binding.etPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        binding.ivPasswordToggle.performClick();
        assertTrue(binding.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);

        // An address that fails validation sets an error on the field and leaves the editor open;
        // nothing is saved.
        binding.etUrl.setText("not an address");
        binding.btnSave.performClick();
        assertEquals(edit.getString(R.string.url_not_valid), String.valueOf(binding.etUrl.getError()));
        assertFalse(edit.isFinishing());

        // With a valid address, save checks, stores, finishes and shows the profile_updated toast.
        binding.etName.setText("Living room");
        binding.etUrl.setText(panel.baseUrl());
        binding.btnSave.performClick();
        assertTrue(edit.isFinishing());
        assertEquals(edit.getString(R.string.profile_updated),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The edited profile is the current login, so the login follows it.
        assertEquals("Living room", LoginPrefs.preferences.getString("name", ""));
        // Its content follows it.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(edit.getDatabasePath("content.db").getPath(), null, 0)) {
            // Seven rows, the same count the import stores under "demo" in LoginTest, now keyed by
            // the new name, so the rename moves the stored content too.
            assertEquals(7, DatabaseUtils.queryNumEntries(db, "table_streams", "userid = ?", new String[] {"Living room"}));
        }
        // Pause then resume makes the profiles screen reload, so the single row must show the new
        // name.
        shown.pause().resume();
        waitFor(() -> list.getChildCount() == 1
                && "Living room".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString()));
    }

    @Test
    public void importEpgReadsTheGuideAgainAndReturns() throws Exception {
        // An empty name keeps the profile under its username, which is why the guide rows below
        // are keyed by "demo".
        logIn("demo", "demo1234", panel.baseUrl(), "");
        // No screen of the app opens it: started as its caller would, for a result.
        ImportEPGActivity importing = Robolectric.buildActivity(ImportEPGActivity.class).setup().get();
        waitFor(importing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(importing).getResultCode());
        // The panel's guide: 72 hour-long programmes for each of its 4 channels.
        assertEquals("288 imported", ((ImportStatusBinding) importing.getBinding()).epgStatusView.getText().toString());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                ApplicationProvider.getApplicationContext().getDatabasePath("content.db").getPath(), null, 0)) {
            // The same 288 programmes are stored in table_epg, keyed by the username.
            assertEquals(288, DatabaseUtils.queryNumEntries(db, "table_epg", "userid = ?", new String[] {"demo"}));
        }
    }

    @Test
    public void aProfileOpensWithItsOwnKindOfImport() throws Exception {
        // The server field holds a full playlist URL, so this profile, named "Playlist", is a
        // playlist login, not an Xtream one.
        logIn("demo", "demo1234", panel.baseUrl() + "/get.php?username=demo&password=demo1234&type=m3u_plus", "Playlist");
        // A second login, an Xtream one, from the profiles' add icon.
        MultiUserActivity first = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        first.findViewById(R.id.ivAdd).performClick();
        EnterActivity enter = (EnterActivity) launch(shadowOf(first).getNextStartedActivity());
        // EnterActivity hosts the login form in its container.
        LoginFragment form = (LoginFragment) enter.getSupportFragmentManager().findFragmentById(R.id.container);
        // The title names the second profile "Panel", telling it apart from "Playlist".
        form.binding.titleInput.setText("Panel");
        submit(form, "demo", "demo1234", panel.baseUrl());
        waitFor(enter::isFinishing);
        // A login added from the profiles screen returns to the profiles list instead of opening
        // the import.
        MultiUserActivity profiles = (MultiUserActivity) launch(shadowOf(enter).getNextStartedActivity());
        RecyclerView list = profiles.findViewById(R.id.recyclerView);
        // Two rows: the playlist profile and the new Xtream one.
        waitFor(() -> list.getChildCount() == 2);

        // The playlist profile is imported from its playlist.
        list.getChildAt(0).performClick();
        // The profile's first screen finishes at once and hands over to ImportM3uActivity, because
        // this profile is a playlist.
        Activity importing = launch(shadowOf(profiles).getNextStartedActivity());
        assertTrue(importing.isFinishing());
        assertEquals(ImportM3uActivity.class.getName(),
                shadowOf(importing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in from the Welcome screen's login form and leaves the screen it opens unstarted. */
    private static void logIn(String username, String password, String server, String name) throws Exception {
        LoginFragment form = openForm();
        // Set before submit, so the name is stored with the login; an empty name falls back to the
        // username.
        form.binding.titleInput.setText(name);
        submit(form, username, password, server);
        waitFor(form.requireActivity()::isFinishing);
    }
}
