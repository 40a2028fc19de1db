/*
 * Click listener that reports a cancel through a ConfirmCallback's onCancel and then dismisses a
 * Dialog. The mode passed to the constructor picks the branch. Modes 0 and 1 take identical steps,
 * and any other value still dismisses the dialog when no callback was given.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import callbacks.ConfirmCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCallbackListener implements View.OnClickListener {
    /**
     * Chosen by the caller: 0 and 1 need a non-null callback, while any other value accepts a null
     * one.
     */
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
                Intrinsics.checkNotNullParameter(confirmCallback, "$callBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // onCancel runs before dismiss in every branch.
                confirmCallback.onCancel();
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(confirmCallback, "$callBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                confirmCallback.onCancel();
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A null callback is allowed only in this branch; the others pass it to Intrinsics.checkNotNullParameter
                // first.
                if (confirmCallback != null) {
                    confirmCallback.onCancel();
                }
                // The dismiss happens whether or not a callback was present.
                dialog.dismiss();
                return;
        }
    }
}
