/*
 * Click listener with two uses selected by mode. In mode 0, the only mode the shown constructor
 * sets, it trims the EditText's text, parses it as minutes, converts that to milliseconds, passes
 * the result to JumpCallback.onJump and dismisses the dialog. Any other mode treats the view as a
 * CheckBox and the callback as an Activity. A ticked box stores the "showAgreement" flag in shared
 * preferences and dismisses. An unticked box shows a toast and leaves the dialog open.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import callbacks.JumpCallback;

import com.velbevel.neplustv.R;

import utils.ActivationData;
import utils.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import x3.AppPreferences;

import kotlin.text.StringsKt;

public final class JumpOrAgreeClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as TextView so that one field can hold either the EditText used in mode 0 or the
     * CheckBox used in other modes.
     */
    public final TextView view;
    /**
     * Holds a JumpCallback in mode 0 and an Activity otherwise; the casts in onClick rely on the
     * mode matching these types.
     */
    public final Object callback;
    public final Dialog dialog;

    public JumpOrAgreeClickListener(EditText view, JumpCallback callback, Dialog dialog) {
        // This constructor fixes mode 0, so only the jump branch is reachable through it.
        this.mode = 0;
        this.view = view;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        Object callback = this.callback;
        TextView textView = this.view;
        switch (mode) {
            case 0:
                EditText editText = (EditText) textView;
                JumpCallback jumpCallback = (JumpCallback) callback;
                Intrinsics.checkNotNullParameter(editText, "$jumpEditText");
                Intrinsics.checkNotNullParameter(jumpCallback, "$callBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Editable text = editText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "jumpEditText.text");
                String input = StringsKt.trim(text).toString();
                // Empty input sets an error instead of calling onJump, and the dialog is dismissed
                // only after a jump.
                if (StringsKt.isBlank(input)) {
                    editText.setError(ActivationData.getString(R.string.required));
                    return;
                } else {
                    // The parsed minutes are multiplied by 1000 * 60, so a parsed value of 5
                    // becomes 300000 milliseconds.
                    jumpCallback.onJump(ActivationData.parseMinutes(input) * 1000 * 60);
                }
                dialog.dismiss();
                return;
            default:
                CheckBox checkBox = (CheckBox) textView;
                Activity activity = (Activity) callback;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(activity, "$context");
                if (checkBox.isChecked()) {
                    // If AppPreferences.editor is null, the flag is not saved, but the dialog is
                    // still dismissed.
                    SharedPreferences.Editor editor = AppPreferences.editor;
                    if (editor != null) {
                        editor.putBoolean("showAgreement", true);
                        editor.apply();
                    }
                    dialog.dismiss();
                    return;
                }
                // With a null or empty message no toast is shown, and the dialog stays open.
                String message = activity.getString(R.string.accept_terms_error);
                if (message == null || message.length() == 0) {
                    return;
                }
                AppConstants.makeToast(3000, 3, activity, message).show();
                return;
        }
    }
}
