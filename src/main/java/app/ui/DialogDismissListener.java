/*
 * A click listener that dismisses the dialog it was built with. Every kind value, including values
 * outside 0 to 5, takes the same path, so kind does not change what a click does.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Stored but only used to pick a switch branch, and all branches behave the same.
     */
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // checkNotNullParameter throws before dismiss if the dialog is null, so a listener
                // built with null fails on the first click.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
        }
    }
}
