package dialogs;

import android.app.Dialog;
import android.view.View;

import ld.k_2;

/**
 * Every mode, including values outside 0 to 4, behaves the same: the dialog is dismissed.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    /**
     * mode only picks a switch branch, and any int is accepted.
     */
    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                k_2.f(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                k_2.f(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 2:
                k_2.f(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 3:
                k_2.f(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 4:
                k_2.f(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                k_2.f(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
