package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Every kind, including unknown values, only dismisses the captured dialog, so kind has no effect
 * on behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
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
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 1:
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 2:
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 3:
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 4:
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 5:
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;
            default:
                ld.k_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;
        }
    }
}
