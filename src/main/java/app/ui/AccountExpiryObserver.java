/*
 * Watches a Long holding the account's remaining time and, once it drops below zero, shows a modal
 * expiry alert over the dashboard activity. onChanged inflates the confirmation alert layout and
 * looks up its five required child views by ID, one after another. It then builds the dialog
 * around the layout root, sets the warning icon, a white header tint and the title and message
 * text, hides the negative button and turns the positive button into OK. A missing child view
 * stops the chain and ends in a NullPointerException naming that view. Values of zero or more do
 * nothing.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.neplustv.R;

import app.binding.DialogButtonsBinding;
import utils.ButtonFocusListener;
import utils.DialogUtils;
import app.views.ViewUtils;

public final class AccountExpiryObserver implements androidx.lifecycle.Observer {
    public final DashboardActivity activity;

    public AccountExpiryObserver(DashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    // Shows an expiry alert once the remaining account time turns negative.
    @Override
    public final void onChanged(Object obj) {
        // The value must be a Long; a null value fails on unboxing in the test below with a
        // NullPointerException.
        Long remaining = (Long) obj;
        int defaultValue = DashboardActivity.DEFAULT_VALUE;
        DashboardActivity dashboardActivity = this.activity;
        // Only a strictly negative value shows the alert: -1 does, 0 does not. Each negative
        // emission builds and shows a new dialog.
        if (remaining < 0L) {

            String title = dashboardActivity.getString(R.string.account_expire);
            String message = dashboardActivity.getString(R.string.account_expire_message);
            DashboardConfirmListener dashboardConfirmListener2 = new DashboardConfirmListener(dashboardActivity);
            View inflate = LayoutInflater.from(dashboardActivity).inflate(R.layout.delete_conformation_alert, null, false);
            // missingId always holds the ID about to be looked up, so when a lookup returns null
            // the throw after the nested checks names that view; if tvDescription is absent, for
            // example, the message names tvDescription.
            int missingId = R.id.includeButton;
            View buttonsView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.includeButton);
            if (buttonsView != null) {
                DialogButtonsBinding dialogButtonsBinding = DialogButtonsBinding.bind(buttonsView);
                missingId = R.id.iv_title_image;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_title_image);
                if (imageView != null) {
                    // The layout root must be a RelativeLayout; it is what gets passed to
                    // createDialog below.
                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                    missingId = R.id.topImageBackground;
                    RelativeLayout relativeLayout2 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.topImageBackground);
                    if (relativeLayout2 != null) {
                        missingId = R.id.tvDescription;
                        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvDescription);
                        if (textView != null) {
                            missingId = R.id.tvTitle;
                            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                            if (textView2 != null) {
                                final Dialog dialog = DialogUtils.createDialog(dashboardActivity, relativeLayout);
                                // Taps outside the alert leave it open.
                                dialog.setCanceledOnTouchOutside(false);
                                // Nor does Back: the expired account stays refused until OK logs it out.
                                dialog.setCancelable(false);
                                Object contextCompat = androidx.core.content.ContextCompat.class;
                                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(dashboardActivity, R.drawable.ic_warning));
                                // The header view needs a background drawable in the layout, or
                                // getBackground() returns null here.
                                relativeLayout2.getBackground().setTint(androidx.core.content.ContextCompat.getColor(dashboardActivity, R.color.colorWhite));
                                // An empty or null string leaves the layout's own text in place.
                                if (message != null && message.length() != 0) {
                                    textView.setText(message);
                                }
                                if (title != null && title.length() != 0) {
                                    textView2.setText(title);
                                }
                                // Only the positive button stays visible.
                                ViewUtils.hide((Button) dialogButtonsBinding.negativeButton, true);
                                Button button = (Button) dialogButtonsBinding.positiveButton;
                                button.setText(dashboardActivity.getString(R.string.ok));
                                button.setOnFocusChangeListener(new ButtonFocusListener(button, dashboardActivity, false));
                                // The click goes to SettingsClickListener with kind 9, which
                                // receives the confirm listener and the dialog.
                                button.setOnClickListener(new SettingsClickListener(9, dashboardConfirmListener2, dialog));
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // Color 0 is fully transparent, so the window's default
                                    // background is removed and only the layout draws.
                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                }
                                dialog.show();
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
