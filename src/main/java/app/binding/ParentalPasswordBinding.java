/*
 * Plain holder of the parental password form's views, with no lookup of its own. The caller builds
 * it from views it has found, including the dialog buttons binding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_update_parental_password_fragment. ParentalPasswordFragment's inflater
 * looks the views up and passes them in.
 */
public final class ParentalPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CheckBox checkboxFingerPrintLock;
    @NonNull
    public final EditText etConfirmPassword;
    @NonNull
    public final EditText etNewPassword;
    @NonNull
    public final EditText etOldPassword;
    @NonNull
    public final DialogButtonsBinding buttons;

    public ParentalPasswordBinding(@NonNull LinearLayout root, @NonNull CheckBox checkboxFingerPrintLock,
            @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
            @NonNull EditText etOldPassword, @NonNull DialogButtonsBinding buttons) {
        this.root = root;
        this.checkboxFingerPrintLock = checkboxFingerPrintLock;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        // buttons is itself a binding, so its views are reached through its own fields.
        this.buttons = buttons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout given as root.
        return root;
    }
}
