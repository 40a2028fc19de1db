/*
 * Robolectric tests of the backup screen, restore from a picked file, the clear-cache screen and
 * the recordings list. Data is seeded through the app's own stores, the screens are driven by
 * clicking their binding views, and results are read back from toasts, files on disk and the same
 * stores. Work that the screens run off the main thread is awaited by polling, with the main
 * looper idled between polls so posted results reach the UI.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.ClearActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.neplustv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.cache.LiveCategoryCache;
import app.cache.MovieCategoryCache;
import app.data.ExternalPlayerDataBase;
import app.data.ParentalControlDataBase;
import app.data.PrefsStore;
import app.videos.PreferenceHolder;

/** Backup and restore, clear cache, recordings. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * The application context used both to seed the stores and to build the activity intents, so
     * both sides see the same storage.
     */
    private final Application context = ApplicationProvider.getApplicationContext();

    /**
     * setup takes the activity through create, start and resume; idling afterwards runs anything
     * the screen posted while starting.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the text view of the most recent toast, so it must be called only after a toast was
     * shown; with none, getLatestToast is null and this throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Polls at most 400 times with 50 ms sleeps, about twenty seconds, idling the main looper
     * between polls; the assert fails the test if the condition never became true.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * RecyclerView creates child views only after measure and layout; an 800 by 1600 exact size
     * gives the short recording lists room to show every row.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    @Test
    public void backupWritesStoredData() throws Exception {
        new PrefsStore(context).getPreferences().edit().putString("username", "demo").apply();
        new ExternalPlayerDataBase(context).addPlayer("VLC Player", "org.videolan.vlc");
        new ParentalControlDataBase(context).savePassword("1234");
        com.velbevel.devplayer.models.StreamDataModel movie = new com.velbevel.devplayer.models.StreamDataModel();
        movie.setStreamId("501");
        new app.data.RecentWatchDatabase(context, new ExternalPlayerDataBase(context)).addFavourite(movie, "movie");
        new app.data.ParentalSettings(context, new ExternalPlayerDataBase(context)).setLocked("movie", "12", true);
        BackUpActivity activity = open(BackUpActivity.class, new Intent(context, BackUpActivity.class));
        activity.getBinding().backupButton.performClick();
        // The backup runs in the background, and its toast is the signal that the file has been
        // written.
        settle(() -> ShadowToast.getLatestToast() != null);
        String message = toast();
        // The message embeds the saved file's absolute path: everything from the first slash on is
        // taken as the path, and the next line checks that the whole message equals the
        // backup_saved format filled with that path.
        String path = message.substring(message.indexOf('/'));
        assertEquals(activity.getString(R.string.backup_saved, path), message);
        String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        // Preferences are written as name to type-tagged value, so username becomes an object
        // whose string field holds demo.
        assertTrue(json, json.contains("\"username\":{\"string\":\"demo\"}"));
        assertTrue(json, json.contains("org.videolan.vlc"));
        assertTrue(json, json.contains("\"parental_password\":\"1234\""));
        // Each watch-list row is an array whose last element is the stream model serialized as a
        // JSON string, so its inner quotes appear backslash-escaped; stream_id 501 is the movie
        // added above.
        assertTrue(json, json.contains("[\"favourite\",\"-1\",\"movie\",\"{\\\"num\\\":0,\\\"stream_id\\\":\\\"501\\\""));
        // Locked categories are grouped under one key and stored as type:id strings, here movie:12
        // from the setLocked call.
        assertTrue(json, json.contains("\"locked_categories\":{\"locked_-1\":[\"movie:12\"]}"));
    }

    /** Before Android 13 the storage permission is asked for. */
    private static void android12() {
        // Patches the reported API level to 32, one below Android 13's 33, so the screens take
        // their storage-permission path.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
    }

    @Test
    public void backupWithoutPermissionAsksForIt() {
        android12();
        BackUpActivity activity = open(BackUpActivity.class, new Intent(context, BackUpActivity.class));
        activity.getBinding().backupButton.performClick();
        // No storage permission is granted, so the click requests it with REQUEST_STORAGE, and the
        // hidden progress bar shows that no backup started.
        assertEquals(utils.PermissionUtils.REQUEST_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, activity.getBinding().progressBar.getVisibility());
    }

    @Test
    public void restoreFromPickedFileReturnsOk() throws Exception {
        File file = new File(context.getFilesDir(), "backup.json");
        // Written in the same shape that backupWritesStoredData finds in a real backup, with
        // different values, so each store's restored value can be told apart from seeded data.
        Files.write(file.toPath(), ("{\"logins\":{\"username\":{\"string\":\"demo\"}},"
                + "\"external_players\":[{\"name\":\"MX Player\",\"package_name\":\"com.mxtech.videoplayer.ad\"}],"
                + "\"parental_password\":\"4321\",\"watch_lists\":[[\"recent\",\"-1\",\"series\",\"{\\\"stream_id\\\":\\\"77\\\"}\"]],"
                + "\"locked_categories\":{\"locked_-1\":[\"live:3\"]}}").getBytes(StandardCharsets.UTF_8));
        // The restore action hides the backup button and keeps restore disabled until a file has
        // been chosen.
        BackUpActivity activity = open(BackUpActivity.class, new Intent(context, BackUpActivity.class).setAction("restore"));
        assertEquals(View.GONE, activity.getBinding().backupButton.getVisibility());
        assertFalse(activity.getBinding().restoreButton.isEnabled());
        activity.getBinding().chooseFileButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker result is delivered directly with a file URI; the screen then shows that
        // file's absolute path and enables restore.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getAbsolutePath(), activity.getBinding().filePathText.getText().toString());
        assertTrue(activity.getBinding().restoreButton.isEnabled());

        activity.getBinding().restoreButton.performClick();
        // A successful restore finishes the screen with RESULT_OK, so isFinishing marks the end of
        // the background restore.
        settle(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.restore_success), toast());
        // Each store is checked through a fresh instance, so the values must have been persisted
        // and not just held in the screen.
        assertEquals("demo", new PrefsStore(context).getPreferences().getString("username", ""));
        assertTrue(new ExternalPlayerDataBase(context).isInstalled("com.mxtech.videoplayer.ad"));
        assertEquals("4321", new ParentalControlDataBase(context).getPassword());
        assertEquals("77", new app.data.RecentWatchDatabase(context, new ExternalPlayerDataBase(context)).getStreams("", "recent", "series").get(0).getStreamId());
        assertTrue(new app.data.ParentalSettings(context, new ExternalPlayerDataBase(context)).isLocked("live", "3"));
    }

    @Test
    public void restoreOfAnotherFileFails() throws Exception {
        File file = new File(context.getFilesDir(), "other.json");
        // Valid JSON that has none of the backup's keys, so the restore must reject it.
        Files.write(file.toPath(), "{\"something\":1}".getBytes(StandardCharsets.UTF_8));
        BackUpActivity activity = open(BackUpActivity.class, new Intent(context, BackUpActivity.class));
        activity.getBinding().chooseFileButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        activity.getBinding().restoreButton.performClick();
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.restore_failed), toast());
        // A failed restore only shows the failure toast and leaves the screen open for another
        // choice.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearEmptiesCacheAndCategoryLists() throws Exception {
        File cached = new File(context.getCacheDir(), "image.png");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        // Both category caches are given non-null lists, so the null checks below prove that
        // clearing reset them.
        MovieCategoryCache.categories = new ArrayList<>(Collections.singletonList(new CategoryModel()));
        LiveCategoryCache.categories = new ArrayList<>(Collections.singletonList(new CategoryModel()));
        ClearActivity activity = open(ClearActivity.class, new Intent(context, ClearActivity.class));
        // The asserts follow the click with no wait, so the cache deletion, the cache resets and
        // the toast all happen synchronously in the click handler.
        activity.getBinding().buttonsBinding.positiveButton.performClick();
        assertFalse(cached.exists());
        assertNull(MovieCategoryCache.categories);
        assertNull(LiveCategoryCache.categories);
        assertEquals(activity.getString(R.string.cache_cleared), toast());
    }

    private RecordingActivity recordings() throws Exception {
        // Recordings are read from this folder under the app's external files directory; the file
        // names are written out of alphabetical order so that sorting has a visible effect.
        File folder = new File(context.getExternalFilesDir(null), RecordingActivity.RECORDINGS_FOLDER);
        folder.mkdirs();
        for (String name : new String[]{"b-match.mp4", "a-news.mp4", "c-film.mkv"}) {
            Files.write(new File(folder, name).toPath(), new byte[]{0});
        }
        RecordingActivity activity = open(RecordingActivity.class, new Intent(context, RecordingActivity.class));
        RecyclerView list = activity.getBinding().recyclerView;
        // The list loads asynchronously; a count of 3 means every file was listed, including the
        // .mkv one.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return activity;
    }

    /**
     * Lays the list out first so the child exists; position is a child index, which equals the
     * list position only while the list is scrolled to the top.
     */
    private static String name(RecyclerView list, int position) {
        layout(list);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void recordingsListedGridSortedSearchedAndPlayed() throws Exception {
        RecordingActivity activity = recordings();
        RecyclerView list = activity.getBinding().recyclerView;

        activity.getBinding().appbar.gridIcon.performClick();
        // The chosen layout persists in PreferenceHolder under videodetailviewtype, true after the
        // grid icon and false after the list icon.
        assertTrue(PreferenceHolder.preferences.getBoolean("videodetailviewtype", false));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        activity.getBinding().appbar.listIcon.performClick();
        assertFalse(PreferenceHolder.preferences.getBoolean("videodetailviewtype", true));
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        activity.getBinding().appbar.sortIcon.performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(R.id.rbAtoZ)).setChecked(true);
        sort.findViewById(R.id.buttonPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing A to Z stores sort value 1, and the rows reorder to a-news.mp4 first and
        // c-film.mkv last.
        assertEquals(1, PreferenceHolder.preferences.getInt("videodetailsort", 0));
        assertEquals("a-news.mp4", name(list, 0));
        assertEquals("c-film.mkv", name(list, 2));

        activity.getBinding().appbar.searchIcon.performClick();
        assertEquals(View.VISIBLE, activity.getBinding().appbar.searchAppBar.getVisibility());
        activity.getBinding().appbar.searchEdit.setText("film");
        // The filter applies as the text changes: of the three names only c-film.mkv contains
        // film.
        assertEquals(1, list.getAdapter().getItemCount());
        activity.getBinding().appbar.searchCancelIcon.performClick();
        // Cancelling the search restores all three rows and hides the search bar.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.getBinding().appbar.searchAppBar.getVisibility());

        layout(list);
        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // Tapping the first row starts the file player activity, checked by its class name.
        assertEquals("com.velbevel.ndplayer.player.FileExoIJKPlayerActivity", play.getComponent().getClassName());
    }

    @Test
    public void recordingsListedOnReturnFromSettings() throws Exception {
        // Under the patched API level, with no read permission, opening the screen starts app
        // settings for a result; granting the permission and then returning, even with
        // RESULT_CANCELED, lists the single file.
        android12();
        File folder = new File(context.getExternalFilesDir(null), RecordingActivity.RECORDINGS_FOLDER);
        folder.mkdirs();
        Files.write(new File(folder, "a.mp4").toPath(), new byte[]{0});
        RecordingActivity activity = open(RecordingActivity.class, new Intent(context, RecordingActivity.class));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        RecyclerView list = activity.getBinding().recyclerView;
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void recordingsBackCloses() throws Exception {
        RecordingActivity activity = recordings();
        activity.getBinding().appbar.backIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back icon only finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
