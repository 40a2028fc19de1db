/*
 * Robolectric tests that drive the about screen and the screens it opens through real clicks. They
 * then check the started intents, dialog results, preferences and view states. Screens that need
 * the network run against local test servers, which are stopped in finally. await pumps the main
 * looper until the background result is shown. The landscape tests read the window's system-bar
 * behaviour under resource qualifiers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import app.binding.LoadingProgressBinding;
import app.binding.WebViewBinding;
import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.PortActivity;
import com.velbevel.devplayer.activities.WebViewActivity;
import com.velbevel.neplustv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import panel.PanelServer;
import update.UpdateServer;

/** About, account info, app update, web view, other apps, port and the full-screen bars. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Lets background work finish, handing its results to the main thread, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The wait is capped at twenty seconds. The condition is asserted once more after the
        // loop, so a late success still passes and a timeout fails with a message.
        long end = System.currentTimeMillis() + 20_000;
        // Idles once up front, because results already posted to the main thread may satisfy the
        // condition straight away.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives worker threads time to progress; the idle that follows runs what they
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Uri nextUri(Activity activity) {
        // A link may be started from the application context or from the activity, so both shadows
        // are checked, the application's first.
        Intent intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Fails the test when no activity was started at all.
        assertNotNull(intent);
        return intent.getData();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheContactLinks() {
        // setup runs the activity through create, start, resume and visible, so its click
        // listeners are in place.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("Version 1.0", text(activity, R.id.tvVersion));
        activity.findViewById(R.id.llWhatsApp).performClick();
        // getNextStartedActivity consumes the intent it returns, so each read after a click sees
        // only that click's intent.
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        // The contact link must target that app's package explicitly and not any handler of the
        // address.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+15550100123", whatsApp.getDataString());
        activity.findViewById(R.id.llSkype).performClick();
        assertEquals("https://join.skype.com/invite/example-invite", nextUri(activity).toString());
        activity.findViewById(R.id.llTelegram).performClick();
        assertEquals("https://t.me/example_channel", nextUri(activity).toString());
        activity.findViewById(R.id.llYouTube).performClick();
        assertEquals("https://www.youtube.com/@example_channel", nextUri(activity).toString());
        activity.findViewById(R.id.llPrivacyPolicy).performClick();
        assertEquals("https://docs.example/privacy-policy", nextUri(activity).toString());
    }

    @Test
    public void aboutOpensTheInfoScreens() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Rows and screens are parallel arrays: clicking the i-th row must open the i-th screen
        // class.
        int[] rows = {R.id.llAppUpdate, R.id.llOtherApps, R.id.llPort, R.id.llWebView};
        Class<?>[] screens = {AppUpdateActivity.class, OtherAppActivity.class, PortActivity.class, WebViewActivity.class};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // Only the last intent, from the web view row, is checked for its url extra, which must be
        // the same privacy-policy address the link row opens.
        assertEquals("https://docs.example/privacy-policy", intent.getStringExtra("url"));
    }

    @Test
    public void whatsAppNotInstalledShowsTheToast() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, as on a device without the app, so the click takes its not-installed path.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.llWhatsApp).performClick();

        assertEquals("WhatsApp is not installed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void apiTypeSwitchStoresTheTypeAndOpensTheLogin() {
        // Seeds a login so the test can show that the switch wipes it. commit writes
        // synchronously, before the activity starts.
        ApplicationProvider.getApplicationContext().getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
                .putString("url", "http://127.0.0.1:1").putString("username", "demo").putString("password", "demo1234").commit();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        activity.findViewById(R.id.llApiType).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the m3u choice, as the stored value asserted below shows.
        shadowOf(types.getListView()).performItemClick(1);
        // Runs pending main-thread work before the latest dialog is read as the confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The choice lands in the main settings file under login_type, the key that streamUrl
        // reads.
        assertEquals("xtream code m3u", ApplicationProvider.getApplicationContext()
                .getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).getString("login_type", null));
        // Confirming the switch finishes the about screen.
        assertTrue(activity.isFinishing());
        // With no login stored, the Dashboard opened for the form hands over to the login form (LoginTest)
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("check_fragment", 0));
        // The whole login file is emptied, not only the credentials.
        assertTrue(ApplicationProvider.getApplicationContext().getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private static void storeLogin(PanelServer panel, String username, String password) {
        // Points the login at the local panel; the display name and the user name are the same
        // value.
        ApplicationProvider.getApplicationContext().getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
                .putString("name", username).putString("url", panel.baseUrl())
                .putString("username", username).putString("password", password).commit();
    }

    @Test
    public void accountInfoShowsThePanelAccountOfTheStoredLogin() throws Exception {
        PanelServer panel = new PanelServer(0);
        // Stopped in finally, so a failed assertion does not leave the server running for later
        // tests.
        panel.start();
        try {
            storeLogin(panel, "demo", "demo1234");
            AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
            // Waits for the status text as the sign that the panel's answer has been shown.
            await(() -> !text(activity, R.id.tvStatus).isEmpty());

            assertEquals("demo", text(activity, R.id.tvUsername));
            assertEquals("Active", text(activity, R.id.tvStatus));
            // The panel gives seconds since 1970 (demo: 2100-01-01 and 2024-01-01 UTC), shown as dates of this time zone
            assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date(4102358400000L)), text(activity, R.id.tvExpiry));
            assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date(1704067200000L)), text(activity, R.id.tvCreated));
            // Only checked for being non-empty, so the exact connection count the panel serves is
            // not pinned.
            assertFalse(text(activity, R.id.tvMaxConnections).isEmpty());
            // An active account keeps the suspended notice hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.llSuspended).getVisibility());

            // The refresh asks the panel again
            ((TextView) activity.findViewById(R.id.tvStatus)).setText("");
            // The status was cleared just before, so the wait below can pass only once the
            // refreshed answer arrives.
            activity.findViewById(R.id.ivAdd).performClick();
            await(() -> !text(activity, R.id.tvStatus).isEmpty());
            assertEquals("Active", text(activity, R.id.tvStatus));
        } finally {
            panel.stop();
        }
    }

    @Test
    public void accountInfoOfAnExpiredAccountShowsTheSuspendedNoticeWhichCloses() throws Exception {
        PanelServer panel = new PanelServer(0);
        panel.start();
        try {
            // The panel answers this login as expired, which the status and notice assertions
            // below depend on.
            storeLogin(panel, "expired", "expired1234");
            AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
            await(() -> !text(activity, R.id.tvStatus).isEmpty());

            assertEquals("Expired", text(activity, R.id.tvStatus));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llSuspended).getVisibility());
            activity.findViewById(R.id.ivCloseSuspended).performClick();
            // The close control hides the notice.
            assertEquals(View.GONE, activity.findViewById(R.id.llSuspended).getVisibility());
        } finally {
            panel.stop();
        }
    }

    @Test
    public void appUpdateShowsTheNewVersionDownloadsItThenInstallsIt() throws Exception {
        // The server offers version 99.0, which the title shows with a V prefix.
        UpdateServer server = new UpdateServer(0, "99.0");
        server.start();
        try {
            // The screen reads the update address from the main settings file, so it is stored
            // there before the screen starts.
            ApplicationProvider.getApplicationContext().getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
                    .edit().putString("update_url", server.updateUrl()).commit();
            AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
            // getBinding is cast to the loading layout's binding to reach its title, message and
            // buttons.
            LoadingProgressBinding binding = (LoadingProgressBinding) activity.getBinding();
            // The title starts with V only once the version check has answered.
            await(() -> binding.titleView.getText().toString().startsWith("V"));

            assertEquals("V99.0 " + activity.getString(R.string.update_message), binding.titleView.getText().toString());
            assertEquals(activity.getString(R.string.new_update_available), binding.messageView.getText().toString());

            // The first press downloads. isDownloaded becomes true once the file is saved, and the
            // same button then reads Install.
            binding.buttonsBinding.positiveButton.performClick();
            await(() -> activity.isDownloaded);
            assertEquals(activity.getString(R.string.install), binding.buttonsBinding.positiveButton.getText().toString());

            binding.buttonsBinding.positiveButton.performClick();
            // The install intent opens the saved file through the app's file provider with the
            // package-archive type; the authority and path asserted below must match the provider
            // setup.
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.velbevel.neplustv.fileprovider/update_external/update.apk", install.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void webViewOpensTheAddressKeepsLinksInsideAndHidesTheProgress() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("url", "https://docs.example/privacy-policy");
        // The page address arrives as the url extra, the same way the about screen's web view row
        // sends it.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewBinding binding = (WebViewBinding) activity.getBinding();
        WebView webView = binding.webView;

        assertEquals("https://docs.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());
        // Calls the screen's client directly with a main-frame GET request for another page, as a
        // tapped link would produce.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                new android.webkit.WebResourceRequest() {
                    public Uri getUrl() { return Uri.parse("https://docs.example/terms"); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
                });
        // The client loads the link in the same web view, so it becomes the last loaded address.
        assertEquals("https://docs.example/terms", shadowOf(webView).getLastLoadedUrl());
        // The progress container is still shown while the new page loads.
        assertEquals(View.VISIBLE, binding.includeProgressBar.progressContainer.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://docs.example/terms");
        // onPageFinished hides the progress.
        assertEquals(View.GONE, binding.includeProgressBar.progressContainer.getVisibility());
    }

    @Test
    public void otherAppsOpenTheStorePage() {
        OtherAppActivity activity = Robolectric.buildActivity(OtherAppActivity.class).setup().get();

        // The name shown is the package constant itself.
        assertEquals(OtherAppActivity.OTHER_APP_PACKAGE, text(activity, R.id.tvAppName));
        // The install button and the store link both open the same store page.
        activity.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.otherapp", nextUri(activity).toString());
        activity.findViewById(R.id.btnStoreLink).performClick();
        assertEquals("market://details?id=com.example.otherapp", nextUri(activity).toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void portShowsTheFullScreenLayout() {
        // Checks a landscape phone: the screen's root layout shows the app name in its first
        // child.
        PortActivity activity = Robolectric.buildActivity(PortActivity.class).setup().get();

        android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
        // Swipe-to-show transient bars means the system bars are hidden in full screen.
        assertEquals(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHidesTheBars() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
    }

    @Test
    @Config(qualifiers = "land-television")
    public void landscapeOnTvLeavesTheBars() {
        // Television mode is also set on the UI mode service, so code that asks the service sees a
        // TV.
        shadowOf((android.app.UiModeManager) ApplicationProvider.getApplicationContext().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // On a TV the bars keep the default behaviour, unlike the landscape phone case above.
        assertEquals(android.view.WindowInsetsController.BEHAVIOR_DEFAULT,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
    }
}
