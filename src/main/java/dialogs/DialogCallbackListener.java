package dialogs;

import android.app.Dialog;
import android.view.View;

import callbacks.ConfirmCallback;

import ld.k_2;

/**
 * Every mode calls onCancel and then dismisses. Only modes other than 0 and 1 accept a null
 * callback, and they skip onCancel.
 */
public final class DialogCallbackListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmCallback callBack;
    public final Dialog dialog;

    public DialogCallbackListener(ConfirmCallback confirmCallback, Dialog dialog, int mode) {
        this.mode = mode;
        this.callBack = confirmCallback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        ConfirmCallback confirmCallback = this.callBack;
        switch (mode) {
            case 0:
                k_2.f(confirmCallback, "$callBack");
                k_2.f(dialog, "$dialog");
                // onCancel runs before dismiss, while the dialog is still showing.
                confirmCallback.onCancel();
                dialog.dismiss();
                return;
            case 1:
                k_2.f(confirmCallback, "$callBack");
                k_2.f(dialog, "$dialog");
                confirmCallback.onCancel();
                dialog.dismiss();
                return;
            default:
                k_2.f(dialog, "$dialog");
                // A null callback is allowed only in this branch; the others pass it to k_2.f
                // first.
                if (confirmCallback != null) {
                    confirmCallback.onCancel();
                }
                dialog.dismiss();
                return;
        }
    }
}
