/*
 * Robolectric tests of the app's background start-up. A content provider brings up WorkManager,
 * and receivers react to unlock and boot. The launch enqueues four tagged work items whose results
 * land in shared preferences. Two WrapContent layout managers must survive a layout pass that runs
 * past the data's end. Each test begins with no install source and a panel document address nobody
 * listens on; tests that need a document start a local FirestoreServer and store its address.
 * WorkManager keeps process-wide singletons, so teardown stops any server and then clears those
 * singletons by reflection, making every test a fresh app start.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.TestWorkerBuilder;

import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.activities.SplashActivity;
import com.velbevel.devplayer.utils.P3;
import com.velbevel.devplayer.utils.P4;
import com.velbevel.devplayer.utils.WorkManagerInit;
import com.velbevel.devplayer.utils.WrapContentGridLayoutManager;
import com.velbevel.devplayer.utils.WrapContentLinearLayoutManager;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import firestore.FirestoreServer;
import x3.AppPreferences;

/**
 * Background work: WorkManager from its provider, the boot receiver, the checks run as work, the remote panel
 * document from the Firestore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Set only by tests that start a server, and non-null only while that server should be stopped
     * by teardown; a test that stops its own server nulls it again.
     */
    private FirestoreServer firestore;

    /**
     * Runs before every test, so each one starts without an installer and with an unanswered
     * document address; tests that need a reachable document write their own address into
     * AppPreferences.preferences.
     */
    @Before
    public void installedWithoutAnInstaller() {
        // On a phone the app is installed: here it has no installing store, as when installed by hand.
        shadowOf(app().getPackageManager()).setInstallSourceInfo(app().getPackageName(), null, null);
        // The panel document is fetched from this machine only: nothing listens here unless a test starts the stand-in.
        app().getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit()
                .putString("firestore_base_url", "http://127.0.0.1:9/").commit();
    }

    @After
    public void stopServerAndWorkManager() throws Exception {
        if (firestore != null) {
            firestore.stop();
        }
        // Without this the next test would find WorkManager already initialized, and its provider
        // start or isInitialized check would say nothing about a fresh start.
        stopWorkManager();
    }

    /** WorkManager is one per process: each test is a new start of the app. */
    static void stopWorkManager() throws Exception {
        // Both static fields that WorkManagerImpl may hold an instance in are cleared; leaving
        // either one set would let WorkManager.getInstance hand back the previous test's instance.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            // The fields are private and static, so access is forced and the receiver passed to
            // set is null.
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** As on a phone, the manifest's provider starts before any screen: Robolectric starts none by itself. */
    private static void startProvider() {
        // A phone's ApplicationInfo names the app's process after its package (Robolectric leaves it empty once the
        // manifest holds application meta-data), and WorkManager runs work only in that default process.
        app().getApplicationInfo().processName = app().getPackageName();
        // The authority must match the provider's registration for Robolectric to attach it; the
        // provider's onCreate runs here, and the first test expects WorkManager.isInitialized to
        // be true right after.
        Robolectric.setupContentProvider(WorkManagerInit.class, "com.velbevel.neplustv.workmanager-init");
    }

    /**
     * Polls at most 1000 times with 10 ms sleeps, about ten seconds, idling the main looper each
     * round so callbacks posted from worker threads run; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app from the launcher and waits until the work the start enqueued has finished. */
    private static void startAppAndRunItsWork() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        WorkManager workManager = WorkManager.getInstance(app());
        waitFor(() -> {
            try {
                // getWorkInfosByTag returns a future and get blocks for its answer; any exception
                // counts as not finished yet, so polling continues instead of the test failing
                // here.
                List<WorkInfo> infos = workManager.getWorkInfosByTag(SplashActivity.BACKGROUND_WORK).get();
                // Four is the number of items the launch is expected to tag with BACKGROUND_WORK;
                // the wait ends only when all four are in a finished state, so if the launch
                // enqueued only three, waitFor would time out and fail.
                return infos.size() == 4 && infos.stream().allMatch(info -> info.getState().isFinished());
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Covers three steps in order: the provider start, the unlock receiver's flag, then the boot
     * receiver with auto-boot on and afterwards switched off from the settings screen.
     */
    @Test
    public void workManagerStartsFromItsProviderAndTheBootReceiverStartsTheAppWhenAutoBootIsOn() {
        startProvider();
        assertTrue(WorkManager.isInitialized());

        // The first unlock after the provider started WorkManager doesn't start it a second time.
        app().sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED));
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is read from the package's default preferences file, whose name is the package
        // name followed by _preferences.
        assertTrue(app().getSharedPreferences(app().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("is_work_manager_initialized", false));

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the null check at the end sees
        // only starts caused by the second boot.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // A start from a receiver's context has no task of its own, so the splash intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The user turns auto-start off in the settings: the next boot starts nothing.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox autoBoot = settings.findViewById(R.id.cbAutoBootEnable);
        // Auto-boot is on by default, so one click switches it off before the second boot
        // broadcast.
        assertTrue(autoBoot.isChecked());
        autoBoot.performClick();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * With no installer and isActive forced to true, the launch's work must end with isActive
     * false while both check flags are set, showing that the checks ran and failed.
     */
    @Test
    public void theStartRunsTheChecksAsWorkAndTheyDeactivateTheAppWhenTheyFail() throws Exception {
        startProvider();
        SharedPreferences prefs = AppPreferences.preferences;
        prefs.edit().putBoolean("isActive", true).commit();
        startAppAndRunItsWork();
        // This test app has no installer (P4) and its terms name its own package, not the one P5Json expects.
        assertFalse(prefs.getBoolean("isActive", true));
        assertTrue(prefs.getBoolean("isP4Checked", false));
        assertTrue(prefs.getBoolean("p5Check", false));
    }

    @Test
    public void theStartFetchesThePanelDocumentFromTheAddressInTheSettings() throws Exception {
        // The second argument is what the test later expects to find stored under dns after the
        // fetch.
        firestore = new FirestoreServer(0, "http://127.0.0.1:25461");
        firestore.start();
        // The server is listening before the provider starts WorkManager, so the launch's fetch
        // can reach it.
        startProvider();
        SharedPreferences prefs = AppPreferences.preferences;
        prefs.edit().putString("firestore_base_url", firestore.baseUrl()).commit();
        startAppAndRunItsWork();
        // A separate wait for the key follows the wait for the four work items, and the stored
        // value is checked only once the key exists.
        waitFor(() -> prefs.contains("statusChecked"));
        assertTrue(prefs.getBoolean("statusChecked", false));
        assertEquals("http://127.0.0.1:25461", prefs.getString("dns", null));
    }

    @Test
    public void anUnreachableDocumentLeavesStatusCheckedFalse() throws Exception {
        // Starting and then stopping a server gives an address on this machine with nothing
        // listening, so the fetch fails; the second argument is never served.
        firestore = new FirestoreServer(0, "unused");
        firestore.start();
        String address = firestore.baseUrl();
        firestore.stop();
        // Nulled so that teardown does not stop the server a second time.
        firestore = null;
        startProvider();
        SharedPreferences prefs = AppPreferences.preferences;
        // statusChecked is preset to true, so the wait below can pass only if the failed fetch
        // writes false.
        prefs.edit().putString("firestore_base_url", address).putBoolean("statusChecked", true).commit();
        startAppAndRunItsWork();
        waitFor(() -> !prefs.getBoolean("statusChecked", true));
        // A failed fetch must not leave a dns value behind.
        assertFalse(prefs.contains("dns"));
    }

    /**
     * Runs the P3 worker directly, without WorkManager: first against the package as installed,
     * then after replacing its signatures with a single made-up one.
     */
    @Test
    public void p3DeactivatesWhenASignatureLacksItsMarkerAndLeavesAnUnsignedAppAlone() throws Exception {
        SharedPreferences prefs = AppPreferences.preferences;
        prefs.edit().putBoolean("isActive", true).commit();
        TestWorkerBuilder<P3> builder = TestWorkerBuilder.from(app(), P3.class, Executors.newSingleThreadExecutor());
        // doWork runs synchronously on the test thread; for the default package the test expects
        // Success and isActive still true.
        assertTrue(builder.build().doWork() instanceof ListenableWorker.Result.Success);
        assertTrue(prefs.getBoolean("isActive", false));

        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SIGNATURES);
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // installPackage replaces the package info the shadow package manager reports, so the next
        // run reads the new signature array.
        shadowOf(app().getPackageManager()).installPackage(info);
        builder.build().doWork();
        assertFalse(prefs.getBoolean("isActive", true));
    }

    /**
     * The first run deactivates the app; after isActive is set back to true, a second run from the
     * same builder must leave it true, and only that outcome is asserted.
     */
    @Test
    public void p4RunsItsChecksOnlyOnce() throws Exception {
        SharedPreferences prefs = AppPreferences.preferences;
        prefs.edit().putBoolean("isActive", true).commit();
        TestWorkerBuilder<P4> builder = TestWorkerBuilder.from(app(), P4.class, Executors.newSingleThreadExecutor());
        builder.build().doWork();
        assertFalse(prefs.getBoolean("isActive", true));
        // Set active again, a second run checks nothing.
        prefs.edit().putBoolean("isActive", true).commit();
        builder.build().doWork();
        assertTrue(prefs.getBoolean("isActive", false));
    }

    /** Binds positions the list doesn't hold: the layout pass throws the index error the managers catch. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> staleAdapter(List<String> items) {
        // The adapter has one row type, and each holder wraps a bare TextView whose text is set on
        // bind.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                // One more than the list holds: with two items, position 2 is bound and
                // items.get(2) throws IndexOutOfBoundsException during layout.
                return items.size() + 1;
            }
        };
    }

    /**
     * Both managers get the same adapter and the same fixed 600 by 800 pass; an exception escaping
     * measure or layout would fail the test.
     */
    @Test
    public void theWrapContentLayoutManagersSwallowTheLayoutIndexError() {
        for (RecyclerView.LayoutManager manager : new RecyclerView.LayoutManager[]{
                new WrapContentLinearLayoutManager(app()), new WrapContentGridLayoutManager(app(), 3)}) {
            RecyclerView list = new RecyclerView(app());
            list.setLayoutManager(manager);
            list.setAdapter(staleAdapter(List.of("a", "b")));
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 800);
            // At most two children remain, the ones bound before the failing third position; the
            // test only requires that layout returned normally.
            assertTrue(list.getChildCount() <= 2);
        }
    }
}
