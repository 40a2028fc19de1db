/*
 * Routes a click to one action, chosen by the kind number given at construction, with owner cast
 * to the screen, fragment or view object that action works on. Most kinds navigate: they start
 * another activity, go back through the owner's back dispatcher, open a link or dismiss a dialog.
 * Kind 10 flips a login fragment between username and activation-code entry, and kind 11 shows or
 * hides player controls. Kind 15 validates the VPN form, fills the shared static model and calls
 * startVpnConnection. Any other kind resets audio track selection in a player control view.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.EnterActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.WebViewActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.ndplayer.activities.MainActivity;
import com.velbevel.neplustv.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.textfield.TextInputLayout;

import xyz.velbevel.openvpn.VPNModel;
import xyz.velbevel.openvpn.VpnManager;
import xyz.velbevel.openvpn.VpnPrefs;

/**
 * Kind and owner must match, because each case casts owner to its own type and a mismatched pair
 * throws ClassCastException on the first click. Kinds 0 to 16 have cases; every other value,
 * negative ones included, takes the default branch.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * Nothing is checked here; a wrong kind or owner shows up only when onClick runs.
     */
    public ActivityClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        boolean controllerVisible;
        String str;
        // Both fields are final, so every click on one instance takes the same branch.
        int what = this.kind;
        Object o = this.owner;
        switch (what) {
            case 0: {
                AboutActivity activity = (AboutActivity) o;
                // Passes a fixed key string; which page opens is decided inside openLink.
                activity.openLink("youtube");
                return;
            }
            case 1: {
                AddedExternalPlayerActivity activity = (AddedExternalPlayerActivity) o;
                // The explicit intent uses the activity as context, so the list screen opens on
                // top of it.
                Intent intent = new Intent(activity, ShowExternalPlayerListActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                AppUpdateActivity activity = (AppUpdateActivity) o;
                // Going through the dispatcher runs any enabled back callbacks the activity
                // registered before the default back behaviour, unlike calling finish directly.
                // Cases 3, 6, 7 and 8 do the same for their screens.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 3: {
                BackUpActivity activity = (BackUpActivity) o;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 4: {
                MultiUserActivity activity = (MultiUserActivity) o;
                activity.startActivity(new Intent(activity, EnterActivity.class));
                return;
            }
            case 5: {
                OtherAppActivity activity = (OtherAppActivity) o;
                // The store address is read from the activity's storeLink field at click time, not
                // when the listener was made.
                utils.BrowserUtils.openStorePage(activity, activity.storeLink);
                return;
            }
            case 6: {
                RecordingActivity activity = (RecordingActivity) o;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 7: {
                WebViewActivity activity = (WebViewActivity) o;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 8: {
                WelcomeActivity activity = (WelcomeActivity) o;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 9: {
                fragments.ActionFragment fragment = (fragments.ActionFragment) o;
                fragment.performAction();
                return;
            }
            case 10: {
                app.streams.LoginFragment fragment = (app.streams.LoginFragment) o;
                // The flag is flipped first and every step below reads the new value: true means
                // activation-code entry, false means username entry.
                fragment.isReady ^= true;
                app.binding.LogBinding logBinding = fragment.binding;
                // With no binding only the flag changes and the screen is left as it was.
                if (logBinding != null) {
                    TextView backButton = logBinding.backButton;
                    app.views.ViewUtils.show(backButton, true);
                    if (fragment.isReady) {
                        // Example: starting from false, the click makes isReady true, so the input
                        // and its layout both get the activation_code hint and the back button
                        // offers username-and-password login instead.
                        str = fragment.getString(R.string.activation_code);
                    } else {
                        str = fragment.getString(R.string.username);
                    }
                    logBinding.messageInput.setHint(str);
                    TextInputLayout messageLayout = logBinding.messageLayout;
                    // The layout may be absent, so its hint is set only when it exists; the inner
                    // input gets the hint either way.
                    if (messageLayout != null) {
                        int hintRes;
                        if (!fragment.isReady) {
                            hintRes = R.string.username;
                        } else {
                            hintRes = R.string.activation_code;
                        }
                        messageLayout.setHint(fragment.getString(hintRes));
                    }
                    backButton.setText(fragment.getString(fragment.isReady ? R.string.login_with_username_and_password : R.string.login_with_activation_code));
                    TextView tagInput = logBinding.tagInput;
                    boolean activationMode = fragment.isReady;
                    // The tag input and the divider both receive the new flag, so they follow the
                    // mode together.
                    app.views.ViewUtils.hide(tagInput, activationMode);
                    View dividerView = logBinding.dividerView;
                    app.views.ViewUtils.hide(dividerView, activationMode);
                    return;
                }
                return;
            }
            case 11: {
                com.velbevel.devplayer.players.exo.ExoPlayerController controller = (com.velbevel.devplayer.players.exo.ExoPlayerController) o;
                app.binding.PlayerControlsBinding2 playerControlsBinding2 = controller.layoutBinding;
                StyledPlayerView controlView = null;
                if (playerControlsBinding2 != null) {
                    StyledPlayerView playerView = playerControlsBinding2.playerView;
                    if (playerView != null) {
                        controlView = playerView;
                    }
                }
                // Only a fully visible controller counts as shown; with no binding or player view
                // the click goes to showController.
                if (controlView != null && controlView.isControllerFullyVisible()) {
                    controllerVisible = true;
                } else {
                    controllerVisible = false;
                }
                if (controllerVisible) {
                    // Hiding notifies the callbacks of invisibility before resetting state and
                    // asking them to hide; without callbacks only the shared seek position and
                    // initialStart change.
                    app.player.callbacks.PlayerCallbacks playerCallbacks = controller.playerCallbacks;
                    if (playerCallbacks != null) {
                        playerCallbacks.onControllerVisibilityChanged(false);
                    }
                    // seekPosition is static, so the reset to 0 is seen by every reader of
                    // ExoPlayerState.
                    com.velbevel.devplayer.players.exo.ExoPlayerState.seekPosition = 0L;
                    controller.initialStart = false;
                    app.player.callbacks.PlayerCallbacks callbacks = controller.playerCallbacks;
                    if (callbacks != null) {
                        callbacks.hideController();
                        return;
                    }
                    return;
                }
                controller.showController();
                return;
            }
            case 12: {
                StreamLiveExoIJKPlayerActivity activity = (StreamLiveExoIJKPlayerActivity) o;
                activity.onBackButtonClick();
                return;
            }
            case 13: {
                androidx.fragment.app.DialogFragment fragment = (dialogs.InfoDialogFragment) o;
                // getDialog returns null when the fragment has no dialog, and the dismiss is then
                // skipped.
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 14: {
                // Any Activity works as owner here; it serves only as the context for opening a
                // fixed privacy-policy address.
                Activity context = (Activity) o;
                utils.BrowserUtils.openUrl(context, "https://docs.example/privacy-policy");
                return;
            }
            case 15: {
                VPNConnectActivity activity = (VPNConnectActivity) o;
                // If the permission check fails, the click does nothing else.
                if (!utils.PermissionUtils.checkPermission(activity)) {
                    return;
                }
                // While connected, a click only hands vpnHelper to ToggleVpnAction and the form is
                // not read; with no helper the click is ignored.
                if (activity.connected) {
                    VpnManager vpnManager = activity.vpnHelper;
                    if (vpnManager != null) {
                        new xyz.velbevel.openvpn.ToggleVpnAction(vpnManager).run();
                        return;
                    }
                    return;
                }
                utils.ActivationData.hideKeyboard(activity, view);
                app.binding.VpnItemHolder holder = activity.getBinding();
                // All three fields are trimmed, so input made only of spaces counts as empty
                // below.
                String path = kotlin.text.StringsKt.trim(holder.editTextUrl.getText().toString()).toString();
                String username = kotlin.text.StringsKt.trim(holder.usernameInput.getText().toString()).toString();
                String password = kotlin.text.StringsKt.trim(holder.passwordInput.getText().toString()).toString();
                // Example: an empty path field, or one of spaces, posts the
                // please_select_file_or_url message and stops before any model or preference is
                // touched.
                if (path.length() == 0) {
                    activity.runOnUiThread(new app.tasks2.UiDispatchRunnable(2, activity.getString(R.string.please_select_file_or_url), activity));
                    return;
                }
                // A path must pass one of the two StringsKt checks against "http" and ".ovpn", or
                // "invalid path" is shown.
                if (!kotlin.text.StringsKt.startsWith(path, "http", false) && !kotlin.text.StringsKt.endsWith(path, ".ovpn", false)) {
                    // Both checks are case-sensitive: a path beginning with upper-case HTTP and
                    // not ending in ".ovpn" lands here.
                    activity.runOnUiThread(new app.tasks2.UiDispatchRunnable(2, "invalid path", activity));
                    return;
                }
                // A fresh model replaces the static currentModel for each accepted path, so values
                // from an earlier attempt are not carried over; the steps below re-read the static
                // field before each setter.
                VPNModel newModel = new VPNModel();
                VPNConnectActivity.currentModel = newModel;
                newModel.setFilepath(path);
                VPNModel model = VPNConnectActivity.currentModel;
                if (model != null) {
                    model.setFilename(path);
                }
                model = VPNConnectActivity.currentModel;
                if (model != null) {
                    model.setPackageName("com.velbevel.neplustv");
                }
                // A path starting with "http" is treated as a URL config even if it also ends in
                // ".ovpn"; only the others take the file branch.
                if (kotlin.text.StringsKt.startsWith(path, "http", false)) {
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setCertificateType("url");
                    }
                    // The certificate type is saved before any later check, so it stays stored
                    // even if one of those checks stops the click.
                    SharedPreferences.Editor edit = activity.getSharedPreferences("vpn_sharedpref", 0).edit();
                    edit.putString("certificateType", "url");
                    edit.apply();
                } else {
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUri(activity.certificateUri);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setCertificateType("file");
                    }
                    SharedPreferences.Editor edit = activity.getSharedPreferences("vpn_sharedpref", 0).edit();
                    edit.putString("certificateType", "file");
                    edit.apply();
                    // Auto-connect is switched off only for file configs.
                    VpnPrefs.saveAutoConnect(activity, Boolean.FALSE);
                    // This check comes after the model and preferences were updated, so stopping
                    // here leaves the new model in currentModel and certificate type "file" saved.
                    boolean needsUri = utils.ActivationData.requiresFileUri();
                    Uri uri = activity.certificateUri;
                    if (needsUri && uri == null) {
                        activity.runOnUiThread(new app.tasks2.UiDispatchRunnable(2, activity.getString(R.string.please_select_file_or_url), activity));
                        return;
                    }
                }
                // The path is saved before the login-type branches, so a missing username or
                // password still leaves it stored.
                SharedPreferences.Editor pathEditor = activity.getSharedPreferences("vpn_sharedpref", 0).edit();
                pathEditor.putString("path", path);
                pathEditor.apply();
                // The radio buttons pick the login type: radioYes needs username and password
                // (type 2), radioPrivateKey needs only the password (type 3), and any other choice
                // clears both and uses type 1.
                if (((app.binding.VpnItemHolder) activity.getBinding()).radioYes.isChecked()) {
                    if (username.length() == 0) {
                        // showFieldError receives the empty input itself; the first empty field
                        // stops the click, username checked before password.
                        activity.showFieldError(((app.binding.VpnItemHolder) activity.getBinding()).usernameInput);
                        return;
                    }
                    if (password.length() == 0) {
                        activity.showFieldError(((app.binding.VpnItemHolder) activity.getBinding()).passwordInput);
                        return;
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUsername(username);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setPassword(password);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setFilepath(path);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUri(activity.certificateUri);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setLoginType(2);
                    }
                    // Credentials and type are saved with saveLoginPrefs before the connection
                    // starts; the type 1 branch makes no such save.
                    VpnPrefs.saveLoginPrefs(activity, VPNConnectActivity.currentModel);
                    activity.startVpnConnection();
                    return;
                } else if (((app.binding.VpnItemHolder) activity.getBinding()).radioPrivateKey.isChecked()) {
                    if (password.length() == 0) {
                        activity.showFieldError(((app.binding.VpnItemHolder) activity.getBinding()).passwordInput);
                        return;
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUsername(username);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setPassword(password);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setFilepath(path);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUri(activity.certificateUri);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setLoginType(3);
                    }
                    VpnPrefs.saveLoginPrefs(activity, VPNConnectActivity.currentModel);
                    activity.startVpnConnection();
                    return;
                } else {
                    // Credentials become empty strings, so values typed earlier are not kept in
                    // the model.
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUsername("");
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setPassword("");
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setLoginType(1);
                    }
                    model = VPNConnectActivity.currentModel;
                    if (model != null) {
                        model.setUri(activity.certificateUri);
                    }
                    activity.startVpnConnection();
                    return;
                }
            }
            case 16: {
                MainActivity activity = (MainActivity) o;
                // The static mode is set before reloadContent so the reload already sees 1; the
                // value is shared by everything that reads ViewBindingHelper.mode.
                common.ViewBindingHelper.mode = 1;
                activity.reloadContent();
                return;
            }
            default: {
                // owner is the control view's audio-track adapter. The branch acts only when a
                // player is attached and F(29) is true. It then rebuilds the parameters from the
                // current ones, applies them, sets entry 1 of f.e to the auto-selection label and
                // dismisses k.
                com.google.android.exoplayer2.ui.StyledPlayerControlView controlView = (com.google.android.exoplayer2.ui.StyledPlayerControlView) app.data.LibraryMembers.get(o, "this$0");
                // "this$0" is the name Java gives an inner class's field for its outer instance,
                // so owner must be an inner-class object of StyledPlayerControlView.
                com.google.android.exoplayer2.Player player = controlView.getPlayer();
                // With no player, or one that does not allow setting track selection parameters,
                // the click does nothing and the settings window stays open.
                if (player != null && player.isCommandAvailable(com.google.android.exoplayer2.Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    // Building from the current parameters keeps their other settings; only audio
                    // overrides are removed and the audio track type re-enabled, leaving the audio
                    // choice to the track selector.
                    player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO).setTrackTypeDisabled(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO, false).build());
                    // Entry 1 of the settings adapter's subTexts gets the auto label so the
                    // settings list matches the new state, and then the settings popup is closed.
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    ((String[]) app.data.LibraryMembers.get(app.data.LibraryMembers.get(controlView, "settingsAdapter"), "subTexts"))[1] = string;
                    ((android.widget.PopupWindow) app.data.LibraryMembers.get(controlView, "settingsWindow")).dismiss();
                    return;
                }
                return;
            }
        }
    }
}
