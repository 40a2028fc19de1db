/*
 * Drives the parental-control screen under Robolectric. Each test seeds the stored password,
 * builds the activity, answers the password dialog it opens on start, and then checks the tabs,
 * stored category locks, result code or password change that follow. open, enter and unlocked form
 * the shared way in. fragment and settle reach the pager's fragments and wait for database work
 * that finishes off the main thread. The main looper is idled after each click so that posted work
 * runs before the asserts. Every test but newUserSetsFirstPassword relies on the @Before seed,
 * since all of them share the application context, the password database and AppPreferences.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.models.CategoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.data.ExternalPlayerDataBase;
import app.data.ParentalControlDataBase;
import app.data.ParentalSettings;
import app.data.RecentWatchDatabase;
import app.streams.ContentFragment;
import app.streams.ParentalPasswordFragment;
import x3.AppPreferences;

/** Parental control: unlock, lock categories, change the password, back. */
@RunWith(RobolectricTestRunner.class)
public class ParentalTest {

    /**
     * One application context serves every database and preference store the tests touch, so
     * anything written through it is what the activity under test reads.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void password() {
        // Runs before each test so the screen always starts locked behind the same password;
        // unlocked and the changePassword steps depend on this exact value.
        new ParentalControlDataBase(context).savePassword("1234");
    }

    private ParentalControlActivity open() {
        // Builds the activity through create, start and resume with an explicit intent. Idling
        // afterwards lets the password dialog, which is shown during setup, be on screen before
        // callers read ShadowDialog.getLatestDialog().
        ActivityController<ParentalControlActivity> controller = Robolectric.buildActivity(ParentalControlActivity.class,
                new Intent(context, ParentalControlActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static EditText findEdit(View view) {
        // Depth-first search that returns the first EditText in child order, or null when there is
        // none. The dialog's input is reached by type rather than by an id.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the password into the dialog the screen opens and presses OK. */
    private static AlertDialog enter(String password) {
        // Assumes the most recently created dialog is the password prompt; any dialog opened after
        // it would be picked instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // If the dialog holds no EditText, findEdit returns null and the setText below throws.
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the handler's posted work, such as dismissing the dialog or
        // attaching the pager adapter, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static ParentalControlActivity unlocked(ParentalControlActivity activity) {
        // Answers with the password seeded in @Before and hands the same activity back, so tests
        // can write unlocked(open()).
        enter("1234");
        return activity;
    }

    @Test
    public void rightPasswordShowsTabsWrongOneSaysSo() {
        ParentalControlActivity activity = open();
        // No adapter exists before unlock: the tabs are only built once a password is accepted.
        assertNull(activity.getBinding().viewPager.getAdapter());
        AlertDialog dialog = enter("9999");
        // A wrong password leaves the same dialog showing, with the error set on its input instead
        // of a dismissal.
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(com.velbevel.neplustv.R.string.wrong_password),
                findEdit(dialog.getWindow().getDecorView()).getError().toString());
        assertNull(activity.getBinding().viewPager.getAdapter());

        // The second entry goes into the still-showing prompt, because enter always takes the
        // latest dialog.
        enter("1234");
        assertFalse(dialog.isShowing());
        // Four pages when live TV is not hidden; liveTabHiddenWithLiveTv expects three.
        assertEquals(4, activity.getBinding().viewPager.getAdapter().getCount());
        assertEquals(context.getString(com.velbevel.neplustv.R.string.movies),
                activity.getBinding().tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void cancelGoesBack() {
        ParentalControlActivity activity = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the prompt finishes the activity without ever attaching the tabs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.getBinding().viewPager.getAdapter());
    }

    /** Waits for work on the IO dispatcher to post its result, then runs it. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times with 50 ms real sleeps, about 20 s in all, idling the main
        // looper each round so results posted from background work get delivered. The assert after
        // the loop fails the test if done never turns true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Fragment> T fragment(ParentalControlActivity activity, Class<T> type) {
        // Returns the first attached fragment of the requested class, or null. Only fragments the
        // pager has already created are found, which is why tests select a page before looking.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void lockCategoryStoresItAndBackReturnsOk() throws Exception {
        // A user id and exactly two movie categories are stored before the screen opens, so the
        // content list has two rows to show.
        AppPreferences.editor.putString("userId", "7").apply();
        new RecentWatchDatabase(context, new ExternalPlayerDataBase(context)).replaceContent("movie",
                java.util.Arrays.asList(new CategoryModel("11", "Action", null, null, 0, false),
                        new CategoryModel("12", "Drama", null, null, 0, false)),
                Collections.emptyList());
        ParentalControlActivity activity = unlocked(open());
        RecyclerView list = fragment(activity, ContentFragment.class).getView().findViewById(com.velbevel.neplustv.R.id.recyclerView);
        // The list fills asynchronously, so the test waits until its adapter holds both categories
        // before touching rows.
        settle(() -> list.getAdapter().getItemCount() == 2);
        // The detached list is not laid out on its own. Measuring and laying it out at 800 by 1600
        // px creates row views, so getChildAt(1) is the second row, Drama with id 12.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh ParentalSettings reads what was persisted, showing that the click stored the
        // lock rather than only changing the row.
        ParentalSettings settings = new ParentalSettings(context, new ExternalPlayerDataBase(context));
        assertTrue(settings.isLocked("movie", "12"));
        assertFalse(settings.isLocked("movie", "11"));

        // Back after the change finishes the screen with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void liveTabHiddenWithLiveTv() {
        AppPreferences.editor.putBoolean("hideLiveTv", true).apply();
        ParentalControlActivity activity = unlocked(open());
        // With hideLiveTv set, one page fewer is built, so the password page moves from index 3 to
        // index 2.
        assertEquals(3, activity.getBinding().viewPager.getAdapter().getCount());
        assertEquals(context.getString(com.velbevel.neplustv.R.string.update),
                activity.getBinding().tabLayout.getTabAt(2).getText().toString());
    }

    @Test
    public void changePassword() throws Exception {
        ParentalControlActivity activity = unlocked(open());
        // Index 3 is the password page when four tabs exist. Selecting it makes the pager create
        // the fragment that the lookup below needs.
        activity.getBinding().viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ParentalPasswordFragment fragment = fragment(activity, ParentalPasswordFragment.class);
        app.binding.ParentalPasswordBinding b = fragment.binding;
        View update = b.buttons.positiveButton;

        // The steps trace the order of the checks. An empty old password is flagged first, then a
        // confirmation that differs (5678 against 5679), then a wrong old password; only a full
        // valid set saves.
        update.performClick();
        assertEquals(context.getString(com.velbevel.neplustv.R.string.required), b.etOldPassword.getError().toString());

        b.etOldPassword.setText("1234");
        b.etNewPassword.setText("5678");
        b.etConfirmPassword.setText("5679");
        update.performClick();
        assertEquals(context.getString(com.velbevel.neplustv.R.string.mismatch), b.etConfirmPassword.getError().toString());

        // 0000 is not the stored 1234, so the old-password check fails even though the new and
        // confirm fields now match.
        b.etOldPassword.setText("0000");
        b.etConfirmPassword.setText("5678");
        update.performClick();
        assertEquals(context.getString(com.velbevel.neplustv.R.string.invalid_password), b.etOldPassword.getError().toString());

        b.etOldPassword.setText("1234");
        update.performClick();
        // On success the toast and the cleared fields come at once, while the stored password
        // changes in the background; settle waits for that write.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(com.velbevel.neplustv.R.string.password_update_success_message), ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("", b.etOldPassword.getText().toString());
        assertEquals("", b.etNewPassword.getText().toString());
        ParentalControlDataBase database = new ParentalControlDataBase(context);
        settle(() -> database.getPassword().equals("5678"));
    }

    @Test
    public void newUserSetsFirstPassword() throws Exception {
        // The stored password is overwritten for this test only, and the prompt is answered with
        // that same value so the screen opens.
        new ParentalControlDataBase(context).savePassword("");
        ParentalControlActivity activity = open();
        enter("");
        activity.getBinding().viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        app.binding.ParentalPasswordBinding b = fragment(activity, ParentalPasswordFragment.class).binding;
        b.etNewPassword.setText("4321");
        b.etConfirmPassword.setText("4321");
        b.buttons.positiveButton.performClick();
        // No old-password error is set, although the old field was left empty and the new pair was
        // saved.
        assertNull(b.etOldPassword.getError());
        ParentalControlDataBase database = new ParentalControlDataBase(context);
        settle(() -> database.getPassword().equals("4321"));
    }

    @Test
    public void fingerprintLockCheckboxStoresPreference() {
        ParentalControlActivity activity = unlocked(open());
        activity.getBinding().viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox box = fragment(activity, ParentalPasswordFragment.class).binding.checkboxFingerPrintLock;
        // The checkbox starts checked. After one click the stored value must be false; the default
        // of true in the read would otherwise hide a missing write.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(AppPreferences.preferences.getBoolean("parentalFingerprintLock", true));
    }

    @Test
    public void fingerprintUnlockShowsTabs() {
        // lockLol is set and the biometric shadow reports that authentication is possible before
        // the screen opens, so the activity starts a biometric prompt alongside the password
        // dialog.
        AppPreferences.editor.putBoolean("lockLol", true).apply();
        android.hardware.biometrics.BiometricManager manager = context.getSystemService(android.hardware.biometrics.BiometricManager.class);
        org.robolectric.shadows.ShadowBiometricManager shadow = org.robolectric.shadow.api.Shadow.extract(manager);
        shadow.setCanAuthenticate(true);
        ParentalControlActivity activity = open();
        assertTrue(activity.getFingerprintAvailable());
        assertNotNull(org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt());
        // A successful biometric session dismisses the password dialog and builds all four tabs,
        // just as a correct typed password does.
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getPromptDialog().isShowing());
        assertEquals(4, activity.getBinding().viewPager.getAdapter().getCount());
    }
}
