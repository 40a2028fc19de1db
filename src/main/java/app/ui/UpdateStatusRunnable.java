/*
 * Applies the outcome of an update check to the update screen. It records on the activity whether
 * an update exists and sets the title, message and positive button text to match. It changes
 * views, so it has to run on the main thread.
 */
package app.ui;

import android.widget.Button;

import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.neplustv.R;

import app.binding.LoadingProgressBinding;

public final class UpdateStatusRunnable implements Runnable {
    public final AppUpdateActivity activity;
    public final boolean updateAvailable;
    public final String version;

    public UpdateStatusRunnable(AppUpdateActivity appUpdateActivity, boolean updateAvailable, String version) {
        this.activity = appUpdateActivity;
        this.updateAvailable = updateAvailable;
        this.version = version;
    }

    @Override
    public final void run() {
        int defaultValue = AppUpdateActivity.DEFAULT_VALUE;
        AppUpdateActivity appUpdateActivity = this.activity;
        String version = this.version;
        boolean updateAvailable = this.updateAvailable;
        appUpdateActivity.updateAvailable = updateAvailable;
        if (updateAvailable){
            // With version 2.1 the title reads V2.1 followed by the update message, and the button
            // gets the update string.
            String string = "V" + version + " " + appUpdateActivity.getString(R.string.update_message);
            ((LoadingProgressBinding) appUpdateActivity.getBinding()).titleView.setText(string);
            ((LoadingProgressBinding) appUpdateActivity.getBinding()).messageView.setText(appUpdateActivity.getString(R.string.new_update_available));
            ((Button) ((LoadingProgressBinding) appUpdateActivity.getBinding()).buttonsBinding.positiveButton).setText(appUpdateActivity.getString(R.string.update));

        } else {
            // Replacement is case-sensitive and covers every occurrence: with version 2.1, vv
            // becomes v2.1, and the button offers another check.
            String value = appUpdateActivity.getString(R.string.no_update_message);
            // The message carries a "vv" placeholder for the installed version.
            String string2 = kotlin.text.StringsKt.replace(value, "vv", "v".concat(version), false);
            ((LoadingProgressBinding) appUpdateActivity.getBinding()).titleView.setText(string2);
            ((LoadingProgressBinding) appUpdateActivity.getBinding()).messageView.setText(appUpdateActivity.getString(R.string.you_are_up_to_date));
            ((Button) ((LoadingProgressBinding) appUpdateActivity.getBinding()).buttonsBinding.positiveButton).setText(appUpdateActivity.getString(R.string.check_update));
        }
    }
}
