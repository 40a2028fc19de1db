/*
 * Click listener whose only effect is to dismiss its Dialog. Every mode branch null-checks the
 * dialog and then dismisses it, so the mode only changes the name shown in the null-check message.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerDismissListener implements View.OnClickListener {
    /**
     * Mode 1 names the dialog "$this_apply" in the null-check message, and every other value names
     * it "$dialog"; dismissal is the same in all cases.
     */
    public final int mode;
    public final Dialog dialog;

    public PlayerDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                // A null dialog fails this check before dismiss is attempted.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                dialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
