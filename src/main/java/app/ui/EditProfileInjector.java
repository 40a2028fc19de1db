/*
 * Performs one-time injection for the edit profile activity once its context becomes available.
 */
package app.ui;

import com.velbevel.devplayer.activities.EditProfileActivity;

public final class EditProfileInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ui.EditProfileActivityBase activity;

    public EditProfileInjector(EditProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onContextAvailable(android.content.Context context) {
        ui.EditProfileActivityBase activity = this.activity;
        if (!activity.injected) {
            // Marked first so repeat callbacks skip; the generated component must be a
            // DismissListener, and onDismiss is called with no arguments.
            activity.injected = true;
            DismissListener listener = (DismissListener) activity.generatedComponent();
            EditProfileActivity editProfileActivity = (EditProfileActivity) activity;
            listener.onDismiss();
        }
    }
}
