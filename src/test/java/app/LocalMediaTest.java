/*
 * Robolectric tests drive the local-media screens from the welcome screen into MainActivity, with
 * a fake media store registered under MediaStore.AUTHORITY that serves rows describing real files
 * written into a temporary folder. Setup writes three files in two folders (Movies with two,
 * Camera with one), fills the provider's static row list and then registers the provider. Each
 * test opens the screen, waits for the background load to reach the list, lays the list out by
 * hand and then checks one flow: folders and folder contents, search, playback, sharing, folder
 * details or the permission request. The row list is static and shared, so it is cleared before
 * every test, and one test adds to it while running.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.MediaItem;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.ndplayer.activities.MainActivity;
import com.velbevel.ndplayer.models.FileModel;
import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity;
import com.velbevel.neplustv.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The local-media screens: the device's videos come from a media store that the test fills with files it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    /**
     * Each test gets fresh directories; their absolute paths go into the provider rows and are
     * compared against what the screens show.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The device's media store: the videos that the test put on the "device", newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; each row is {path,
         * display name, size, date modified, id}, and list order is exactly the order every query
         * returns.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Selection, arguments and sort order are ignored, so any ordering the screen shows comes
         * from the list order here or from the app itself; the returned columns follow the
         * caller's projection.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Video.Media.DATA: values[i] = row[0]; break;
                        case MediaStore.Video.Media.DISPLAY_NAME: values[i] = row[1]; break;
                        case MediaStore.Video.Media.SIZE: values[i] = row[2]; break;
                        case MediaStore.Video.Media.DATE_MODIFIED: values[i] = row[3]; break;
                        case MediaStore.Video.Media._ID: values[i] = row[4]; break;
                        // Any column beyond the five known ones reads as null in every row.
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The write methods do nothing, so the store changes only when a test edits rows directly.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Kept so assertions can compare against real paths and names: newest and older share the
     * Movies folder, camera sits alone in Camera.
     */
    private File newest;
    private File older;
    private File camera;

    @Before
    public void deviceWithVideos() throws Exception {
        File movies = temp.newFolder("Movies");
        // Sizes are chosen so the Movies total is 3000 + 1000 = 4000 bytes, which the
        // folder-details test checks.
        newest = video(movies, "holiday.mp4", 3000);
        older = video(movies, "birthday.mp4", 1000);
        camera = video(temp.newFolder("Camera"), "clip.mp4", 500);
        // The static list outlives a test, and the refresh test adds a fourth row, so it must
        // start empty each time.
        MediaStoreProvider.rows.clear();
        // Movies rows carry decreasing modified times (newest above older), and ids 11–13; id 11
        // reappears in the shared content URI.
        MediaStoreProvider.rows.add(new Object[]{newest.getPath(), newest.getName(), newest.length(), 1700000000L, 11L});
        MediaStoreProvider.rows.add(new Object[]{camera.getPath(), camera.getName(), camera.length(), 1650000000L, 12L});
        MediaStoreProvider.rows.add(new Object[]{older.getPath(), older.getName(), older.length(), 1600000000L, 13L});
        // Registered only after rows is filled, so the first query already sees all three videos.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static File video(File folder, String name, int size) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing size zero bytes makes File.length() equal size, which becomes the SIZE
            // column.
            out.write(new byte[size]);
        }
        return file;
    }

    /** Welcome → "Local media", with media access granted: the screen as the user reaches it. */
    private MainActivity openLocalMedia() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both the newer and the older read permission are granted so the app finds access
        // whichever one it checks.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        welcome.findViewById(R.id.tvLocalMedia).performClick();
        // The click only records the started intent; MainActivity is then built from that same
        // intent so any extras it carries reach the screen.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForList(list);
        return activity;
    }

    /** The files are read on a worker thread and handed to the main thread. */
    private static void waitForList(RecyclerView list) throws InterruptedException {
        // Polls up to 2000 times at 10 ms (about 20 s), idling the main looper so the posted
        // result is delivered; on timeout it falls through and the later assertions fail.
        for (int i = 0; i < 2000 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(list);
    }

    private static void layout(RecyclerView list) {
        // Child views exist only after measure and layout; 800 by 1600 is tall enough that every
        // row in these tests is bound, so getChildAt(i) matches adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the "Movies" folder from the folder list. */
    private static RecyclerView openMovies(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Folder position 1 is Movies, with Camera at 0; asserting the title first makes a changed
        // order fail here rather than at a wrong click.
        assertEquals("Movies", text(list.getChildAt(1), R.id.tvTitle));
        list.getChildAt(1).performClick();
        // The click replaces the adapter's contents, so the list must be laid out again before its
        // children are read.
        layout(list);
        return list;
    }

    @Test
    public void theScreenListsTheVideoFoldersThenAFoldersVideosNewestFirst() throws Exception {
        MainActivity activity = openLocalMedia();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Camera", text(list.getChildAt(0), R.id.tvTitle));
        // Counts come from the rows: Camera holds one video, Movies two.
        assertEquals("1", text(list.getChildAt(0), R.id.tvCount));
        assertEquals("2", text(list.getChildAt(1), R.id.tvCount));

        openMovies(activity);
        assertEquals("Movies", text(activity.findViewById(R.id.includeAppBar), R.id.tvTitle));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("holiday.mp4", text(list.getChildAt(0), R.id.tvName));
        assertEquals("birthday.mp4", text(list.getChildAt(1), R.id.tvName));
        // The empty-state text stays hidden whenever the open folder has videos.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoData).getVisibility());

        // The view icon switches to the grid and back; the folder stays open.
        activity.findViewById(R.id.ivAdd).performClick();
        // ivAdd acts as the list/grid toggle here; two clicks must return to a non-grid manager
        // with the same two items.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        activity.findViewById(R.id.ivAdd).performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, list.getAdapter().getItemCount());

        // Refresh reads the media store again: a video added meanwhile shows.
        File added = video(newest.getParentFile(), "new.mp4", 100);
        // Inserted at the front with the largest modified time, so it must show first after the
        // refresh.
        MediaStoreProvider.rows.add(0, new Object[]{added.getPath(), added.getName(), added.length(), 1800000000L, 14L});
        activity.findViewById(R.id.tvAction).performClick();
        // Same polling as waitForList, but waiting for the third item instead of any item.
        for (int i = 0; i < 2000 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(list);
        assertEquals("new.mp4", text(list.getChildAt(0), R.id.tvName));

        // Back returns to the folders, then leaves the screen.
        activity.findViewById(R.id.ivBack).performClick();
        layout(list);
        assertEquals("Local media", text(activity.findViewById(R.id.includeAppBar), R.id.tvTitle));
        // The folder count rises from 2 to 3, showing the refresh also rebuilt the folder list.
        assertEquals("3", text(list.getChildAt(1), R.id.tvCount));
        // The first back only leaves the folder; only the second back finishes the activity.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFolderSearchFiltersByNameAndClosingShowsAll() throws Exception {
        MainActivity activity = openLocalMedia();
        activity.findViewById(R.id.ivSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search screen is the only fragment added, so it sits at index 0.
        app.search.SearchFragment search = (app.search.SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        app.binding.SearchAppBarBinding bar = search.binding.appBarBinding;
        // Reaches the folder list by child positions inside the search layout's root, so a change
        // to that layout breaks this line.
        RecyclerView folders = (RecyclerView) ((android.view.ViewGroup) search.binding.rootView.getChildAt(1)).getChildAt(1);
        assertEquals(View.GONE, bar.sortIcon.getVisibility());
        bar.searchIcon.performClick();
        // "cam" matches only Camera; the count is read without idling, so the filter has to apply
        // straight away.
        bar.searchEdit.setText("cam");
        assertEquals(1, folders.getAdapter().getItemCount());
        // Cancelling clears the filter back to both folders and hides the search bar.
        bar.searchCancelIcon.performClick();
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals(View.GONE, bar.searchAppBar.getVisibility());

        layout(folders);
        // Choosing a folder from the results removes the search fragment and opens that folder on
        // the main screen.
        folders.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("Camera", text(activity.findViewById(R.id.includeAppBar), R.id.tvTitle));
    }

    @Test
    public void aTapPlaysTheFileInTheFilePlayer() throws Exception {
        MainActivity activity = openLocalMedia();
        RecyclerView list = openMovies(activity);
        // Position 1 in Movies is birthday.mp4, the older file, given newest-first order.
        list.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileExoIJKPlayerActivity.class.getName(), play.getComponent().getClassName());
        FileModel model = play.getParcelableExtra("model");
        assertEquals(older.getPath(), model.getPath());

        // The player is built from the captured intent; idling lets work it posts to the main
        // looper run before the player is read.
        FileExoIJKPlayerActivity player = Robolectric.buildActivity(FileExoIJKPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player.controller.player);
        MediaItem item = player.controller.player.getCurrentMediaItem();
        // Playback uses a file URI made from the model's path, not the media store id.
        assertEquals(Uri.fromFile(older), item.localConfiguration.uri);
        assertEquals("birthday.mp4", player.controller.titleText.getText().toString());
    }

    @Test
    public void aLongPressSharesTheVideoUnderItsContentUri() throws Exception {
        MainActivity activity = openLocalMedia();
        RecyclerView list = openMovies(activity);
        // Position 0 is holiday.mp4, whose row has id 11.
        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("holiday.mp4", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        dialog.findViewById(R.id.buttonShare).performClick();
        assertFalse(dialog.isShowing());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // Sharing uses the content URI built from the row's _ID (11), not the file path.
        assertEquals(Uri.parse("content://media/external/video/media/11"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aLongPressOnAFolderShowsItsDetails() throws Exception {
        MainActivity activity = openLocalMedia();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Movies", ((TextView) dialog.findViewById(R.id.tv_folder_name)).getText().toString());
        // The path shown is the folder's directory, the parent of its videos.
        assertEquals(newest.getParent(), ((TextView) dialog.findViewById(R.id.tv_path)).getText().toString());
        assertEquals("2 Media files", ((TextView) dialog.findViewById(R.id.tvCount)).getText().toString());
        // Only the ending is checked: the byte total 3000 + 1000 = 4000 in brackets.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_size)).getText().toString().endsWith("(4000 bytes)"));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutMediaAccessTheScreenAsksForItAndLoadsOnReturnFromTheSettings() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both permissions are denied so the screen has to ask; MainActivity is opened directly,
        // without the welcome screen.
        shadowOf(app).denyPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // The system's permission request comes back refused.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // READ_MEDIA_VIDEO is the first permission in the request.
        assertEquals("android.permission.READ_MEDIA_VIDEO", request.requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, so the screen shows its grant prompt instead of
        // the list.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        TextView noData = activity.findViewById(R.id.tvNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(activity.getString(R.string.grant_the_permission), noData.getText().toString());

        noData.performClick();
        // The settings screen is started for a result, so returning from it reaches the activity's
        // result handling.
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Only READ_MEDIA_VIDEO is granted, and the result is RESULT_CANCELED, so loading must
        // follow from re-checking access on return, not from the result code.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        shadow.receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForList(list);
        // After the load both folders, Camera and Movies, are listed.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
