/*
 * Robolectric tests for the settings, theme, language and player-selection screens and for the
 * external player lists. Each test opens a screen through open, which builds the activity, runs
 * setup and drains the main looper. It then clicks widgets and asserts on
 * AppPreferences.preferences and on a second instance of the same screen. Stored preferences
 * outlive an activity within a test, so reopening a screen checks that saved values are read back
 * into the widgets. Helpers read the latest toast, poll a condition while draining the looper, and
 * force a fixed 800 by 1600 layout so list-backed views have laid-out children. One test starts a
 * local panel server to see which user agent requests carry.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppLanguageActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.ThemeActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.neplustv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.cache.SeriesCategoryCache;
import app.data.ExternalPlayerDataBase;
import s4.AppConfig;
import x3.AppPreferences;

/** Settings, theme, language, player selection and external players. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application context, used for intents, the package manager shadow and the player
     * database.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Builds the activity with an explicit intent and runs it through setup, which covers create,
     * start, resume and visible. It then idles the main looper so posted work is done before the
     * test reads any view.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(context, type)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Casts the latest toast's view to a TextView to read its text. This throws if no toast has
     * been shown or if the view is not a TextView.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds in all, and idles the main looper
     * each round so results posted back from other threads get delivered. The final assertTrue
     * fails the test if the condition never becomes true.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Measures and lays out the view at exactly 800 by 1600 pixels. Without this pass, recycler
     * views have no child rows to click and spinners are not laid out when setSelection is called.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    @Test
    public void epgUrlRequiredInvalidAndSaved() {
        SettingActivity activity = open(SettingActivity.class).get();
        EditText url = view(activity, R.id.etEpgUrl);
        View save = view(activity, R.id.btnSave);
        // Saving with an empty field only sets the field's error to the required string.
        save.performClick();
        assertEquals(activity.getString(R.string.required), url.getError().toString());

        // A text that is not a URL is rejected with a toast, and the epg_url key is never written.
        url.setText("not a url");
        save.performClick();
        assertEquals(activity.getString(R.string.url_not_valid), toast());
        assertFalse(AppPreferences.preferences.contains("epg_url"));

        // A valid URL is stored and confirmed by toast, and a newly opened screen fills the field
        // from the stored value.
        url.setText("http://127.0.0.1:8080/xmltv.php");
        save.performClick();
        assertEquals(activity.getString(R.string.save_successfully), toast());
        assertEquals("http://127.0.0.1:8080/xmltv.php", AppPreferences.preferences.getString("epg_url", ""));
        EditText again = view(open(SettingActivity.class).get(), R.id.etEpgUrl);
        assertEquals("http://127.0.0.1:8080/xmltv.php", again.getText().toString());
    }

    @Test
    public void choicesSavedAndShownOnReopen() {
        SettingActivity activity = open(SettingActivity.class).get();
        ((RadioButton) view(activity, R.id.radioExternalEpg)).performClick();
        ((RadioButton) view(activity, R.id.radioLiveVertically)).performClick();
        ((RadioButton) view(activity, R.id.radioMovieOnlyCat)).performClick();
        ((RadioButton) view(activity, R.id.radioSeriesVertically)).performClick();
        ((RadioButton) view(activity, R.id.radio24)).performClick();
        ((RadioButton) view(activity, R.id.radioM3u8)).performClick();
        ((RadioButton) view(activity, R.id.radioHardwareDecode)).performClick();
        ((RadioButton) view(activity, R.id.radioCastMpd)).performClick();
        ((RadioButton) view(activity, R.id.radioOtherCast)).performClick();
        ((CheckBox) view(activity, R.id.cbHideEpg)).performClick();
        ((CheckBox) view(activity, R.id.cbResumeEnable)).performClick();
        // The decor view is laid out before setSelection so the spinner's selection listener
        // stores the shift, and the idle delivers that callback.
        Spinner shift = view(activity, R.id.spinnerEpgTimeShift);
        layout(activity.getWindow().getDecorView());
        shift.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Expected stored values: the vertical live view maps to 2, the movie only-category view
        // to 3, the vertical series view to 2 and the 24-hour choice to the pattern HH:mm. The
        // other cast type stores castType false. A single click on cbHideEpg stores false, so that
        // box starts checked.
        assertTrue(AppPreferences.preferences.getBoolean("external_epg", false));
        assertEquals(2, AppPreferences.preferences.getInt("liveDashboardView", 0));
        assertEquals(3, AppPreferences.preferences.getInt("movieDashboardContentView", 0));
        assertEquals(2, AppPreferences.preferences.getInt("seriesDashboardContentView", 0));
        assertEquals("HH:mm", AppPreferences.preferences.getString("time_format", ""));
        assertEquals(".m3u8", AppPreferences.preferences.getString("live_format", ""));
        assertTrue(AppPreferences.preferences.getBoolean("decoder", false));
        assertEquals(".mpd", AppPreferences.preferences.getString("cast_live_format", ""));
        assertFalse(AppPreferences.preferences.getBoolean("castType", true));
        assertFalse(AppPreferences.preferences.getBoolean("hideEpg", true));
        assertTrue(AppPreferences.preferences.getBoolean("resumeEnable", false));
        // The expected shift is read from the spinner's own item 2 rather than written as a
        // literal, so it follows the spinner's item list.
        String chosenShift = shift.getItemAtPosition(2).toString();
        assertEquals(chosenShift, AppPreferences.preferences.getString("epg_time_shift", ""));

        // A second screen must restore every radio group, checkbox and the spinner from the keys
        // written above.
        SettingActivity again = open(SettingActivity.class).get();
        assertEquals(R.id.radioExternalEpg, ((RadioGroup) view(again, R.id.rgEpgSource)).getCheckedRadioButtonId());
        assertEquals(R.id.radioLiveVertically, ((RadioGroup) view(again, R.id.rgLiveView)).getCheckedRadioButtonId());
        assertEquals(R.id.radioMovieOnlyCat, ((RadioGroup) view(again, R.id.rgMovieView)).getCheckedRadioButtonId());
        assertEquals(R.id.radioSeriesVertically, ((RadioGroup) view(again, R.id.rgSeriesView)).getCheckedRadioButtonId());
        assertEquals(R.id.radio24, ((RadioGroup) view(again, R.id.rgTimeFormat)).getCheckedRadioButtonId());
        assertEquals(R.id.radioM3u8, ((RadioGroup) view(again, R.id.rgLiveFormat)).getCheckedRadioButtonId());
        assertEquals(R.id.radioHardwareDecode, ((RadioGroup) view(again, R.id.rgDecoder)).getCheckedRadioButtonId());
        assertEquals(R.id.radioCastMpd, ((RadioGroup) view(again, R.id.rgCastFormat)).getCheckedRadioButtonId());
        assertEquals(R.id.radioOtherCast, ((RadioGroup) view(again, R.id.rgCastType)).getCheckedRadioButtonId());
        assertFalse(((CheckBox) view(again, R.id.cbHideEpg)).isChecked());
        assertTrue(((CheckBox) view(again, R.id.cbResumeEnable)).isChecked());
        assertEquals(chosenShift, ((Spinner) view(again, R.id.spinnerEpgTimeShift)).getSelectedItem().toString());
    }

    @Test
    public void switchClearsTheCategoryCacheItNames() {
        // Seeds the static category cache with one entry, so the test can see the hide switch set
        // it back to null.
        SeriesCategoryCache.categories = new ArrayList<>(java.util.Collections.singletonList(new CategoryModel()));
        SettingActivity activity = open(SettingActivity.class).get();
        ((CheckBox) view(activity, R.id.cbHideRecentWatchSeries)).performClick();
        assertTrue(AppPreferences.preferences.getBoolean("hideRecentWatchSeries", false));
        assertNull(SeriesCategoryCache.categories);
    }

    @Test
    public void liveTvRowSaysItShowsLiveTv() {
        // The label is compared with a literal English string, so this check depends on the
        // default locale.
        CheckBox row = (CheckBox) view(open(SettingActivity.class).get(), R.id.cbHideLiveTv);
        assertEquals("Show Live TV in place of the playlist", row.getText().toString());
        row.performClick();
        assertTrue(AppPreferences.preferences.getBoolean("hideLiveTv", false));
    }

    @Test
    public void userAgentTypedIsSentToThePanel() throws Exception {
        // lastUserAgent on the server holds the agent of the request it saw last. The server is
        // stopped in finally even when an assertion fails.
        panel.PanelServer server = new panel.PanelServer(0);
        server.start();
        try {
            // Logging in against the local server's base URL makes later screens send their panel
            // requests there.
            DashboardTest.logIn(ApplicationProvider.getApplicationContext(), server.baseUrl(), "demo", "demo1234");
            SettingActivity activity = open(SettingActivity.class).get();
            ((CheckBox) view(activity, R.id.cbUseUserAgent)).performClick();
            ((EditText) view(activity, R.id.etUserAgent)).setText("MyTV/2.0");
            // Opening the account screen makes a panel request; with the box ticked and the text
            // set, that request should carry the typed agent.
            open(com.velbevel.devplayer.activities.AccountInfoActivity.class);
            PlayerTest.waitFor(() -> "MyTV/2.0".equals(server.lastUserAgent));
            assertEquals("MyTV/2.0", server.lastUserAgent);

            // A live row's "now playing" request: the typed agent; with the setting off, the app's own.
            DashboardTest.store((android.app.Application) context).replaceContent("live",
                    java.util.Arrays.asList(DashboardTest.category("1", "News")),
                    java.util.Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
            // The first pass expects the typed agent. The click at the end of each pass toggles
            // cbUseUserAgent, so the second pass runs with the setting off and expects the app's
            // own agent string.
            for (String agent : new String[] {"MyTV/2.0", "NePlusTV"}) {
                // Cleared before each pass, so waitFor only succeeds on the request made by that
                // pass's live screen.
                server.lastUserAgent = null;
                Activity live = Robolectric.buildActivity(com.velbevel.devplayer.activities.StreamFragmentActivity.class,
                        new Intent(context, com.velbevel.devplayer.activities.StreamFragmentActivity.class)
                                .putExtra("type", "live")).setup().get();
                ListsTest.idle();
                // The recycler view must be laid out for its rows to bind and send their
                // now-playing request.
                ListsTest.laidOut((RecyclerView) view(live, R.id.recyclerView));
                PlayerTest.waitFor(() -> server.lastUserAgent != null);
                assertEquals(agent, server.lastUserAgent);
                ((CheckBox) view(activity, R.id.cbUseUserAgent)).performClick();
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void trailerSwitchesStoreAndShowTheirRows() {
        SettingActivity activity = open(SettingActivity.class).get();
        // Trailer options start hidden. Ticking the series box stores the flag and shows both its
        // options row and its divider on the same screen.
        assertEquals(View.GONE, view(activity, R.id.llSeriesTrailerOptions).getVisibility());
        ((CheckBox) view(activity, R.id.cbEnableSeriesTrailer)).performClick();
        assertTrue(AppPreferences.preferences.getBoolean("enableSeriesTrailer", false));
        assertEquals(View.VISIBLE, view(activity, R.id.llSeriesTrailerOptions).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.llSeriesTrailerDivider).getVisibility());

        ((CheckBox) view(activity, R.id.cbEnableMovieTrailer)).performClick();
        assertTrue(AppPreferences.preferences.getBoolean("enableMovieTrailer", false));
        // For movies, the options row is checked on a reopened screen, so its visibility on start
        // also follows the stored flag.
        assertEquals(View.VISIBLE, view(open(SettingActivity.class).get(), R.id.llMovieTrailerOptions).getVisibility());
    }

    @Test
    public void themeSavedAndScreenRecreated() {
        ActivityController<ThemeActivity> controller = open(ThemeActivity.class);
        ThemeActivity activity = controller.get();
        RadioGroup group = activity.getBinding().radioGroup;
        // The group is expected to offer exactly five themes.
        assertEquals(5, group.getChildCount());
        ((RadioButton) group.findViewById(R.id.radioTheme3)).performClick();
        // Idling lets the recreate run. Afterwards the stored theme is 3, needsRecreate is still
        // true, and controller.get returns a new activity whose third theme button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, AppPreferences.preferences.getInt("themes", 1));
        assertTrue(AppConfig.needsRecreate);
        assertNotSame(activity, controller.get());
        assertTrue(((RadioButton) controller.get().findViewById(R.id.radioTheme3)).isChecked());
        // The recreated screen wears the chosen theme.
        assertEquals(0xFF66BB6A, utils.ThemeHelper.getAccentColor(controller.get()));
    }

    @Test
    public void languageSavedToastAndApplied() {
        ActivityController<AppLanguageActivity> controller = open(AppLanguageActivity.class);
        AppLanguageActivity activity = controller.get();
        // The index of de in LANGUAGE_CODES is used as the radio button's child index, so the
        // buttons must be in the same order as that array.
        int german = java.util.Arrays.asList(AppLanguageActivity.Companion.getLANGUAGE_CODES()).indexOf("de");
        ((RadioButton) activity.getBinding().radioGroup.getChildAt(german)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", AppPreferences.preferences.getString("language", ""));
        // The toast starts with the chosen language's name followed by a space.
        assertTrue(toast().startsWith("Deutsch "));
        // After idling, the activity the controller now holds uses de as its first configuration
        // locale.
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        AppLanguageActivity shown = open(AppLanguageActivity.class).get();
        assertTrue(((RadioButton) shown.getBinding().radioGroup.getChildAt(german)).isChecked());
    }

    @Test
    public void playerChosenPerTypeAndSaved() {
        PlayerSelectionActivity activity = open(PlayerSelectionActivity.class).get();
        Spinner movie = activity.getBinding().spinnerMovie;
        // The movie spinner lists four players in a fixed order. Choosing index 3 stores the
        // display name and the package name under separate keys.
        assertEquals(4, movie.getAdapter().getCount());
        assertEquals("Native Player", movie.getAdapter().getItem(0));
        assertEquals("Default Player", movie.getAdapter().getItem(1));
        assertEquals("MX Player", movie.getAdapter().getItem(2));
        assertEquals("VLC Player", movie.getAdapter().getItem(3));
        layout(activity.getWindow().getDecorView());
        movie.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VLC Player", AppPreferences.preferences.getString("movie_player_name", ""));
        assertEquals("org.videolan.vlc", AppPreferences.preferences.getString("Movie_player_package_name", ""));
        // Choosing a movie player leaves the live spinner at position 0, so each type keeps its
        // own choice.
        assertEquals(0, activity.getBinding().spinnerLive.getSelectedItemPosition());

        // A reopened screen restores position 3 and still lists four entries, so the stored choice
        // does not add a duplicate item.
        PlayerSelectionActivity again = open(PlayerSelectionActivity.class).get();
        assertEquals(3, again.getBinding().spinnerMovie.getSelectedItemPosition());
        assertEquals(4, again.getBinding().spinnerMovie.getAdapter().getCount());

        // The app bar's add layout opens the installed-app list; the test checks the class of the
        // next started intent.
        again.getBinding().appbar.addLayout.performClick();
        assertEquals(ShowExternalPlayerListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catchUpSpinnerHiddenForM3uLogin() {
        // With this login type stored before the screen opens, the catch-up spinner is not
        // visible; the test accepts either GONE or INVISIBLE.
        AppPreferences.editor.putString("login_type", "xtream code m3u").apply();
        PlayerSelectionActivity activity = open(PlayerSelectionActivity.class).get();
        assertNotEquals(View.VISIBLE, activity.getBinding().catchupSpinnerView.getVisibility());
    }

    @Test
    public void installedAppAddedAsPlayerThenRemoved() throws Exception {
        // Registers one activity with a MAIN and LAUNCHER filter in the shadow package manager, so
        // the app list shows exactly one launchable app.
        ComponentName app = new ComponentName("org.example.player", "org.example.player.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, launcher);

        ShowExternalPlayerListActivity list = open(ShowExternalPlayerListActivity.class).get();
        RecyclerView apps = list.getBinding().recyclerView;
        layout(apps);
        assertEquals(1, apps.getAdapter().getItemCount());
        // Tapping the row opens a confirm dialog, and its positive button adds the player. settle
        // waits until the screen finishes, since that happens after the click returns.
        apps.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(list::isFinishing);
        assertEquals(list.getString(R.string.player_added), toast());
        // A separate database instance reads the stored row, so isInstalled confirms that the add
        // was written.
        ExternalPlayerDataBase database = new ExternalPlayerDataBase(context);
        assertTrue(database.isInstalled("org.example.player"));

        AddedExternalPlayerActivity added = open(AddedExternalPlayerActivity.class).get();
        RecyclerView players = added.getBinding().recyclerView;
        // The added-players list fills in later, so settle waits until its adapter holds exactly
        // the one player before the layout and the delete click.
        settle(() -> players.getAdapter() != null && players.getAdapter().getItemCount() == 1);
        layout(players);
        players.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm, the list must empty, the database must no longer report the package,
        // and the empty-state text must be visible.
        settle(() -> players.getAdapter().getItemCount() == 0);
        assertFalse(database.isInstalled("org.example.player"));
        assertEquals(View.VISIBLE, added.getBinding().noDataText.getVisibility());
    }
}
