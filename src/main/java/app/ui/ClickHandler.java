/*
 * One View.OnClickListener serves many screens. Each instance pairs an integer kind with a target
 * object, and onClick casts the target to the type that kind expects and runs that screen's
 * action, such as navigating back, launching an activity, resetting a search, cycling the video
 * resize mode or driving the player's settings popup. Instances hold no other state. Preferences
 * go through the shared AppPreferences reader and editor, and either may be null.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.ClearActivity;
import com.velbevel.devplayer.activities.EnterActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.players.exo.ExoPlayerController;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.ndplayer.activities.MainActivity;
import com.velbevel.neplustv.R;

import app.binding.PlayerControlsBinding2;
import app.binding.SearchAppBarBinding;
import app.binding.ViewBindingHolder;

import app.streams.CallbackDispatcher;
import app.streams.StreamCategoryFragment;

import androidx.viewbinding.ViewBinding;

import com.github.angads25.filepicker.view.FilePickerDialog;

import app.ui.folders.ChannelFilter;

import dialogs.ProgressDialogFragment;

import app.search.SearchFragment;

import utils.ActivationData;
import utils.BrowserUtils;

import com.github.angads25.filepicker.model.DialogProperties;

import x3.AppPreferences;

import app.views.ViewUtils;

/**
 * Click listener shared by several screens; {@code kind} selects which handler runs for {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Kinds 0 to 17 each have their own branch; any other value falls to the default branch, which
     * treats target as a settings-list ViewHolder.
     */
    public final int kind;
    /**
     * Must be of the type its kind casts to, otherwise onClick throws ClassCastException on the
     * first click.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int labelRes;
        String string;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) target;
                // Passes a fixed invite URL to BrowserUtils.openUrl, with the about screen as
                // context.
                BrowserUtils.openUrl(aboutActivity, "https://join.skype.com/invite/example-invite");
                break;
            case 1:
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) target;
                // Kinds 1, 4 and 7 go through the back-press dispatcher so that any registered
                // back callbacks run, while kind 6 calls onBackPressed directly.
                accountInfoActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 2:
                AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity) target;
                // The current screen is not finished, so going back from the opened list returns
                // here.
                addedExternalPlayerActivity.startActivity(new Intent(addedExternalPlayerActivity, ShowExternalPlayerListActivity.class));
                break;
            case 3:
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) target;
                // A press after the download has finished installs the update instead of
                // downloading it again; this flag decides which.
                if (appUpdateActivity.isDownloaded) {
                    ActivationData.installUpdate(appUpdateActivity);
                    break;
                } else {
                    appUpdateActivity.downloadUpdate();
                    break;
                }
            case 4:
                ClearActivity clearActivity = (ClearActivity) target;
                clearActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 5:
                MultiUserActivity multiUserActivity = (MultiUserActivity) target;
                // Sent through restoreLauncher so that the restore result is delivered back to the
                // multi-user screen.
                Intent intent = new Intent(multiUserActivity, BackUpActivity.class);
                intent.setAction("restore");
                multiUserActivity.restoreLauncher.launch(intent);
                break;
            case 6:
                OtherAppActivity otherAppActivity = (OtherAppActivity) target;
                otherAppActivity.onBackPressed();
                break;
            case 7:
                PlayerSelectionActivity playerSelectionActivity = (PlayerSelectionActivity) target;
                playerSelectionActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 8:
                RecordingActivity recordingActivity = (RecordingActivity) target;
                recordingActivity.resetSearch();
                break;
            case 9:
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                welcomeActivity.startActivity(new Intent(welcomeActivity, EnterActivity.class));
                break;
            case 10:
                StreamCategoryFragment streamCategoryFragment = (StreamCategoryFragment) target;
                // getActivity returns null when the fragment is not attached, and in that case the
                // click does nothing.
                Activity hostActivity = streamCategoryFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                    break;
                }
                break;
            case 11:
                ExoPlayerController exoPlayerController = (ExoPlayerController) target;
                // The stored value is an index into the resize mode array; step to the next one, wrapping around
                SharedPreferences sharedPreferences = AppPreferences.preferences;
                int currentIndex;
                if (sharedPreferences != null) {
                    // The default of 3 applies both when no value is saved and when the
                    // preferences are not loaded.
                    currentIndex = sharedPreferences.getInt("exoAspectRatio", 3);
                } else {
                    currentIndex = 3;
                }
                int[] resizeModes = exoPlayerController.speedIndices;
                int nextIndex;
                // Wraps from the last index back to 0. For example, with five entries a stored 4
                // becomes 0 and a stored 3 becomes 4. A stored value equal to the length or larger
                // reads past the array and throws.
                if (currentIndex == resizeModes.length - 1) {
                    nextIndex = 0;
                } else {
                    nextIndex = currentIndex + 1;
                }
                int resizeMode = resizeModes[nextIndex];
                PlayerControlsBinding2 playerControlsBinding2 = exoPlayerController.layoutBinding;
                // Without a layout binding nothing changes, and that includes the saved index.
                if (playerControlsBinding2 != null) {
                    playerControlsBinding2.playerView.setResizeMode(resizeMode);
                    // Modes 0 to 4 each pick their own label; any other mode shows the fit label.
                    if (resizeMode == 0) {
                        labelRes = R.string.exo_fit;
                    } else if (resizeMode == 1) {
                        labelRes = R.string.exo_fixed_width;
                    } else if (resizeMode == 2) {
                        labelRes = R.string.exo_fixed_height;
                    } else if (resizeMode == 3) {
                        labelRes = R.string.exo_fill;
                    } else if (resizeMode == 4) {
                        labelRes = R.string.exo_zoom;
                    } else {
                        labelRes = R.string.exo_fit;
                    }
                    string = exoPlayerController.activity.getResources().getString(labelRes);
                    TextView textView = playerControlsBinding2.resizeModeText;
                    textView.setText(string);
                    SharedPreferences.Editor editor = AppPreferences.editor;
                    if (editor != null) {
                        // Stores the array index, not the resize mode value, so the next click
                        // continues from this position.
                        editor.putInt("exoAspectRatio", nextIndex);
                        editor.apply();
                    }
                    ViewUtils.show(textView, true);
                    Integer num = exoPlayerController.messageHideControls;
                    Handler handler = exoPlayerController.handler;
                    // Clears messages queued on the handler under the messageHideControls token,
                    // then shows the label for 3000 ms before hiding it.
                    handler.removeCallbacksAndMessages(num);
                    handler.postDelayed(() -> ViewUtils.hide(textView, true), 3000L);
                }
                break;
            case 12:
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) target;
                // The task is cancelled before the listener is notified, so onCancelled runs only
                // after the work has been told to stop; the dialog is dismissed last, and only if
                // it exists.
                progressDialogFragment.getViewModel().cancelTask();
                ProgressDialogFragment.ProgressDialogListener progressDialogListener = progressDialogFragment.listener;
                if (progressDialogListener != null) {
                    progressDialogListener.onCancelled();
                }
                Dialog dialog = progressDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            case 13:
                VPNConnectActivity vPNConnectActivity = (VPNConnectActivity) target;
                // Use the system document picker where available, otherwise the in-app file picker
                if (ActivationData.isScopedStorage()) {
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    // Any binary file is accepted here, unlike the fallback picker, which filters
                    // to .ovpn.
                    intent2.setType("application/octet-stream");
                    java.util.Objects.requireNonNull(intent2);
                    intent2.addCategory("android.intent.category.OPENABLE");
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                    // activity read the chosen document.
                    intent2.setFlags(intent2.getFlags() | 1);
                    vPNConnectActivity.filePickerLauncher.launch(intent2);
                    break;
                } else {
                    DialogProperties properties = new DialogProperties();
                    properties.extensions = new String[]{".ovpn"};
                    FilePickerDialog filePickerDialog = new FilePickerDialog(vPNConnectActivity, properties);
                    filePickerDialog.setTitle(vPNConnectActivity.getString(R.string.select_file));
                    // The picked file is passed to CallbackDispatcher with kind 1 and the VPN
                    // activity.
                    filePickerDialog.setDialogSelectionListener(new CallbackDispatcher(1, vPNConnectActivity));
                    filePickerDialog.show();
                    break;
                }
            case 14:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.onActionClick();
                break;
            case 15:
                SearchFragment searchFragment = (SearchFragment) target;
                ViewBinding binding = searchFragment.binding;
                // Assumes the fragment's binding is a ViewBindingHolder; any other binding type
                // throws ClassCastException.
                SearchAppBarBinding searchAppBarBinding = ((ViewBindingHolder) binding).appBarBinding;
                // Closing search restores the normal app bar and hides the search bar, each only
                // if that view is present.
                RelativeLayout relativeLayout = searchAppBarBinding.appBar;
                if (relativeLayout != null) {
                    ViewUtils.show(relativeLayout, true);
                }
                RelativeLayout relativeLayout2 = searchAppBarBinding.searchAppBar;
                if (relativeLayout2 != null) {
                    ViewUtils.hide(relativeLayout2, true);
                }
                ChannelFilter channelFilter = searchFragment.channelFilter;
                if (channelFilter != null) {
                    // An empty query clears the filter.
                    new ChannelFilter.ChannelFilterHelper(channelFilter).filter("");
                }
                TextView textView2 = searchAppBarBinding.searchEdit;
                if (textView2 != null) {
                    textView2.setText("");
                    break;
                }
                break;
            case 16:
                Dialog pickerDialog = (FilePickerDialog) target;
                // cancel rather than dismiss, so the dialog's cancel listener runs before it
                // closes.
                pickerDialog.cancel();
                break;
            case 17:
                // Calls onFullScreenButtonClicked on target by name through LibraryMembers,
                // passing the clicked view.
                app.data.LibraryMembers.call(target, "onFullScreenButtonClicked", view);
                break;
            default:
                androidx.recyclerview.widget.RecyclerView.ViewHolder settingHolder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) target;
                // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is not
                // bound, which falls into the dismiss branch.
                int position = settingHolder.getBindingAdapterPosition();
                // Reaches the enclosing StyledPlayerControlView through this$0, then its settings
                // button, which anchors the popup.
                com.google.android.exoplayer2.ui.StyledPlayerControlView controlView = (com.google.android.exoplayer2.ui.StyledPlayerControlView) app.data.LibraryMembers.get(settingHolder, "this$0");
                View childAt = (View) app.data.LibraryMembers.get(controlView, "settingsButton");
                if (position == 0) {
                    // getClass throws NullPointerException here if settingsButton is null, before
                    // displaySettingsWindow is called.
                    childAt.getClass();
                    // Row 0 opens the playback speed list and row 1 the audio track list, both
                    // anchored to the settings button; any other row closes the settings window.
                    app.data.LibraryMembers.call(controlView, "displaySettingsWindow", app.data.LibraryMembers.get(controlView, "playbackSpeedAdapter"), childAt);
                    break;
                } else if (position == 1) {
                    childAt.getClass();
                    app.data.LibraryMembers.call(controlView, "displaySettingsWindow", app.data.LibraryMembers.get(controlView, "audioTrackSelectionAdapter"), childAt);
                    break;
                } else {
                    ((android.widget.PopupWindow) app.data.LibraryMembers.get(controlView, "settingsWindow")).dismiss();
                    break;
                }
        }
    }
}
