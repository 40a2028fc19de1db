/*
 * Robolectric tests that check the static helpers in ActivationData and DialogUtils against live
 * Android state. That state includes preferences written through AppPreferences or straight to a
 * preferences file, the login store, the UI mode service, connectivity and the package manager's
 * install source. Each test changes one piece of that state through a shadow or an editor, then
 * asserts that the helper's answer flips with it. The tests therefore rely on the helpers reading
 * that state each time they are called.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.PrefsStore;
import data.LoginPrefs;
import utils.ActivationData;
import utils.DialogUtils;
import x3.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void theSettingsAndTheLoginLiveInTheirOwnFilesWithTheirDefaults() {
        // The AppPreferences editor writes into the named preference file, as the read-back on the
        // next line shows. A liveItemType of 2 is what isCompactMode reports as compact, and
        // removing the key turns it back to false.
        AppPreferences.editor.putInt("liveItemType", 2).apply();
        assertEquals(2, context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).getInt("liveItemType", 0));
        assertTrue(ActivationData.isCompactMode());
        AppPreferences.editor.remove("liveItemType").apply();
        assertFalse(ActivationData.isCompactMode());
        // With no sort saved for the live kind, getSortType is expected to give "0".
        assertEquals("0", AppPreferences.getSortType(ActivationData.getSortKey("live")));

        // Logging counts as disabled until the login file holds a url. Writing one directly into
        // PrefsStore.LOGIN_FILE, bypassing LoginPrefs, is enough to flip it.
        assertTrue(ActivationData.isLogDisabled());
        context.getSharedPreferences(PrefsStore.LOGIN_FILE, Context.MODE_PRIVATE).edit().putString("url", "http://127.0.0.1:8080").apply();
        assertFalse(ActivationData.isLogDisabled());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheWelcomeScreen() {
        LoginPrefs.preferences.edit().putString("url", "http://127.0.0.1:8080").putString("username", "demo").apply();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // logout is expected to clear the saved username and finish the current activity. It also
        // starts WelcomeActivity with FLAG_ACTIVITY_CLEAR_TASK, so nothing of the old task stays
        // beneath it.
        ActivationData.logout(activity);
        assertNull(LoginPrefs.preferences.getString("username", null));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theTvCheckFollowsTheDeviceUiMode() {
        assertFalse(ActivationData.isTvDevice(context));
        // The default Robolectric UI mode is not television, so switching the shadow's mode type
        // is what makes isTvDevice turn true.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(ActivationData.isTvDevice(context));
    }

    @Test
    public void aScreenGoesOnOnlyWithANetworkAndTheStoreCheckNeedsARecordedInstaller() {
        assertTrue(DialogUtils.canProceed());
        // canProceed follows the active network, and a null network info makes it refuse.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(DialogUtils.canProceed());

        // isValid needs an installing package on record: with none it is false, and with one set
        // it is true even though the initiating package is empty.
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), null, null);
        assertFalse(DialogUtils.isValid());
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "", "com.android.vending");
        assertTrue(DialogUtils.isValid());
    }
}
