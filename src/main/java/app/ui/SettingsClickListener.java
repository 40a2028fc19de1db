/*
 * Dispatches a click to one settings, list or dialog action, chosen by kind, with owner and extra
 * cast to the two objects that action needs. The actions save an EPG address, forward list-item
 * clicks to callbacks, toggle password visibility and clear a category search. Others lower
 * playback speed or confirm or close dialogs, one of which ends the app's process. Any kind above
 * 8 or below 0 falls to the confirm-then-dismiss branch.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.neplustv.R;

import java.text.DecimalFormat;

import app.ui.adapters.CategoryAdapter;

/**
 * Both objects must match the kind; each case casts them to its own types and a mismatch throws
 * ClassCastException when clicked.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public SettingsClickListener(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int what = this.kind;
        Object target = this.owner;
        Object arg = this.extra;
        switch (what) {
            case 0: {
                app.binding.SettingsBinding binding = (app.binding.SettingsBinding) target;
                SettingActivity activity = (SettingActivity) arg;
                // Trimmed first, so a field holding only spaces counts as empty and gets the
                // required error on the field itself.
                String text = kotlin.text.StringsKt.trim(binding.nameInput.getText().toString()).toString();
                if (text.length() == 0) {
                    binding.nameInput.setError(activity.getString(R.string.required));
                    return;
                } else if (!URLUtil.isValidUrl(text)) {
                    String string = activity.getString(R.string.url_not_valid);
                    if (!(string == null || string.length() == 0)) {
                        utils.AppConstants.Companion.makeToast(3000, 3, activity, string).show();
                        return;
                    }
                    return;
                } else {
                    // The shared editor is used only when it is not null; without it nothing is
                    // stored, yet the success toast below still shows.
                    SharedPreferences.Editor editor = x3.AppPreferences.editor;
                    if (editor != null) {
                        editor.putString("epg_url", text);
                        editor.apply();
                    }
                    String savedMessage = activity.getString(R.string.save_successfully);
                    // The toast is skipped when the string resource resolves to empty.
                    if (savedMessage == null || savedMessage.length() == 0) return;
                    utils.AppConstants.Companion.makeToast(3000, 1, activity, savedMessage).show();
                    return;
                }
            }
            case 1: {
                app.ui.adapters.CatchUpAdapter adapter = (app.ui.adapters.CatchUpAdapter) target;
                EpgListing epgListing = (EpgListing) arg;
                // The listing bound to this item is passed unchanged to the adapter's callback.
                adapter.callback.onListingClick(epgListing);
                return;
            }
            case 2: {
                app.ui.adapters.ExternalPlayerListAdapter adapter = (app.ui.adapters.ExternalPlayerListAdapter) target;
                ApplicationInfo applicationInfo = (ApplicationInfo) arg;
                // The label is loaded through the adapter's package manager, so the listener gets
                // a readable app name together with the package name.
                String label = applicationInfo.loadLabel(adapter.packageManager).toString();
                String packageName = applicationInfo.packageName;
                adapter.listener.onPlayerSelected(label, packageName);
                return;
            }
            case 3: {
                app.streams.LoginFragment fragment = (app.streams.LoginFragment) target;
                app.binding.LogBinding binding = (app.binding.LogBinding) arg;
                // The flag is flipped first and the branches read the new value: false masks the
                // text and shows the hide icon, true shows plain text and the eye icon.
                fragment.isSubmitting ^= true;
                ImageView iconImage = binding.iconImage;
                TextView textView = binding.tagInput;
                if (!fragment.isSubmitting) {
                    Context context = fragment.getContext();
                    // The icon changes only while the fragment has a context; the masking change
                    // happens regardless.
                    if (context != null) {
                        iconImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_eye_hide));
                    }
                    textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                } else {
                    textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Context context = fragment.getContext();
                    if (context != null) {
                        iconImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_eye));
                        return;
                    }
                    return;
                }
            }
            case 4: {
                app.binding.CategoryFragmentBinding binding = (app.binding.CategoryFragmentBinding) target;
                app.streams.InfoFragment fragment = (app.streams.InfoFragment) arg;
                // The text and the adapter filter are both reset to empty; the filter step is
                // skipped when no adapter exists yet.
                binding.searchText.setText("");
                CategoryAdapter categoryAdapter = fragment.categoryAdapter;
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter("");
                }
                app.views.ViewUtils.hide(binding.searchAppbar, true);
                return;
            }
            case 5: {
                kotlin.jvm.internal.Ref.FloatRef speed = (kotlin.jvm.internal.Ref.FloatRef) target;
                TextView tvSpeed = (TextView) arg;
                float current = speed.element;
                // Speed is never lowered once it is 0.2 or less. Example: 1.5 becomes about 1.4
                // and is shown as "1.4 X"; float rounding errors from repeated steps are hidden by
                // the two-decimal format.
                if (current > 0.2f) {
                    speed.element = current - 0.1f;
                }
                // The FloatRef is a mutable holder, so later clicks sharing it start from the new
                // value; the label is updated only when a TextView was given.
                String format = new DecimalFormat("#.##").format(Float.valueOf(speed.element)) + " X";
                if (tvSpeed != null) {
                    tvSpeed.setText(format);
                    return;
                }
                return;
            }
            case 6: {
                Dialog dialog = (Dialog) target;
                Activity context = (Activity) arg;
                // Each step closes more: the dialog, the task's activities, the task itself, then
                // the process; the throw below runs only if the exit call returns.
                dialog.dismiss();
                context.finishAffinity();
                context.finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 7: {
                Context ctx = (Context) target;
                Dialog dialog = (Dialog) arg;
                // launch runs before the dialog is dismissed, using the owner as context.
                utils.ActivationData.launch(ctx);
                dialog.dismiss();
                return;
            }
            case 8: {
                app.callbacks.ActionCallBack selectionCallback = (app.callbacks.ActionCallBack) target;
                Dialog dialog = (Dialog) arg;
                if (selectionCallback != null) {
                    // The callback is optional and receives action code 2; the dialog is dismissed
                    // whether or not one was given.
                    selectionCallback.onAction(2);
                }
                dialog.dismiss();
                return;
            }
            default: {
                callbacks.ConfirmListener onConfirmListener = (callbacks.ConfirmListener) target;
                Dialog dialog = (Dialog) arg;
                if (onConfirmListener != null) {
                    // As in kind 8, the optional listener runs first and the dialog closes in
                    // every case.
                    onConfirmListener.onConfirm();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
