/*
 * Click listener that calls a ConfirmCallback's onConfirm and dismisses a Dialog, in an order set
 * by which constructor built it. The (callBack, dialog) constructor sets mode 0, which confirms
 * and then dismisses. The (dialog, callBack) constructor sets mode 1, which dismisses and then
 * confirms.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import callbacks.ConfirmCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackDismissListener implements View.OnClickListener {
    /**
     * Fixed by the constructor that was used: 0 confirms before dismissing, and any other value
     * dismisses before confirming.
     */
    public final int mode;
    public final ConfirmCallback callBack;
    public final Dialog dialog;

    public CallbackDismissListener(ConfirmCallback callBack, Dialog dialog) {
        this.mode = 0;
        this.callBack = callBack;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        ConfirmCallback confirmCallback = this.callBack;
        switch (mode) {
            case 0:
                // Both fields are null-checked before either call, so a null callback or dialog
                // throws before anything is confirmed or dismissed.
                Intrinsics.checkNotNullParameter(confirmCallback, "$callBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                confirmCallback.onConfirm();
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(confirmCallback, "$callBack");
                // Dismissing first means onConfirm runs only after the dialog has been told to
                // close.
                dialog.dismiss();
                confirmCallback.onConfirm();
                return;
        }
    }

    public CallbackDismissListener(Dialog dialog, ConfirmCallback confirmCallback) {
        this.mode = 1;
        this.dialog = dialog;
        this.callBack = confirmCallback;
    }
}
