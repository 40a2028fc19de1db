/*
 * Routes clicks for many screens through one listener: type picks a branch, and target is cast to
 * the class that branch expects, so a mismatched pair throws ClassCastException on click. Most
 * branches read fields or call methods on that screen, such as going back, opening another screen,
 * toggling a stored preference or showing a dialog. Cases 20 and 22 and the default branch reach
 * members of library objects by name through LibraryMembers instead. Any type outside 0 to 22
 * lands in the password-toggle branch.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AppLanguageActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.players.exo.ExoPlayerActivity;
import com.velbevel.devplayer.players.exo.TrackSelectionDialog;
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.velbevel.devplayer.tmdb.activities.PersonCastInfoActivity;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.velbevel.ndplayer.activities.MainActivity;
import com.velbevel.neplustv.R;

import java.util.ArrayList;

import e5.LogViewModelTask;
import i4.PlaylistFragment;
import app.videos.PreferenceHolder;
import app.search.SearchFragment;
import s4.AppConfig;
import utils.BrowserUtils;
import app.binding.PlayerControlsBinding;
import app.binding.SearchAppBarBinding;
import app.ui.adapters.SeasonCategoryAdapter;
import x3.AppPreferences;
import app.streams.LoginFragment;
import app.streams.StreamCategoryFragment;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 22 have their own branches; any other value runs the default password toggle.
     */
    public final int type;
    /**
     * Its class must match the branch chosen by type.
     */
    public final Object target;
    public ViewClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AboutActivity aboutActivity = (AboutActivity) target;
                int unused = AboutActivity.STATE_DEFAULT;
                // As in every branch that checks it, a null target throws NullPointerException
                // here before any work.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                // Starting ACTION_VIEW with no app to handle it throws; the catch prints the trace
                // so the click does not crash the screen.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://t.me/example_channel"));
                    aboutActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 1: {
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) target;
                int unused = AccountInfoActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountInfoActivity, "this$0");
                LogViewModel logViewModel = (LogViewModel) accountInfoActivity.logViewModelLazy.getValue();
                // Runs LogViewModelTask in the view model's own scope, so it is cancelled when
                // that view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(logViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LogViewModelTask(logViewModel, null, true));

                break;
            }
            case 2: {
                AppLanguageActivity appLanguageActivity = (AppLanguageActivity) target;
                int unused = AppLanguageActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appLanguageActivity, "this$0");
                appLanguageActivity.onBackPressed();

                break;
            }
            case 3: {
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) target;
                int unused = AppUpdateActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appUpdateActivity, "this$0");
                // Goes through the dispatcher, so registered back callbacks run before the
                // activity's default back handling.
                appUpdateActivity.getOnBackPressedDispatcher().onBackPressed();

                break;
            }
            case 4: {
                BackUpActivity backUpActivity = (BackUpActivity) target;
                int unused = BackUpActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backUpActivity, "this$0");
                backUpActivity.getOnBackPressedDispatcher().onBackPressed();

                break;
            }
            case 5: {
                CatchUpActivity catchUpActivity = (CatchUpActivity) target;
                int unused = CatchUpActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(catchUpActivity, "this$0");
                final ArrayList<String> arrayList = catchUpActivity.categoryList;
                // An empty category list makes the click do nothing.
                if (!arrayList.isEmpty()) {
                    final Dialog dialog = new Dialog(catchUpActivity);
                    // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.show_category_dialog);
                    // Without a window the dialog is built but never shown.
                    if (dialog.getWindow() != null) {
                        final ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
                        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                        if (recyclerView != null) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(catchUpActivity, LinearLayoutManager.VERTICAL, false));
                        }
                        if (recyclerView != null) {
                            // The adapter gets the list, the current selection and a
                            // CatchUpTypeListener holding both the activity and this dialog.
                            recyclerView.setAdapter(new SeasonCategoryAdapter(arrayList, catchUpActivity, catchUpActivity.selectedCategory, new CatchUpTypeListener(catchUpActivity, dialog)));
                        }
                        if (ivCancel != null) {
                            ivCancel.setOnClickListener(new DialogDismissListener(dialog,0));
                        }
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // -1 is MATCH_PARENT in both directions, so the dialog fills the
                            // screen.
                            window.setLayout(-1, -1);
                        }
                        Window window2 = dialog.getWindow();
                        if (window2 != null) {
                            window2.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(catchUpActivity, R.color.colorOverlay)));
                        }
                        dialog.show();
                    }
                }

                break;
            }
            case 6: {
                DashboardActivity dashboardActivity = (DashboardActivity) target;
                int unused = DashboardActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                // showMovieTab runs only when currentTab is not 1; a click while it is 1 does
                // nothing.
                if (AppConfig.currentTab != 1) {
                    dashboardActivity.showMovieTab();
                }

                break;
            }
            case 7: {
                ParentalControlActivity parentalControlActivity = (ParentalControlActivity) target;
                int unused = ParentalControlActivity.defaultResult;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parentalControlActivity, "this$0");
                parentalControlActivity.onBackPressed();

                break;
            }
            case 8: {
                PlayerSelectionActivity playerSelectionActivity = (PlayerSelectionActivity) target;
                int unused = PlayerSelectionActivity.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerSelectionActivity, "this$0");
                // Opens the external player list on top of the current screen.
                playerSelectionActivity.startActivity(new Intent(playerSelectionActivity, (Class<?>) ShowExternalPlayerListActivity.class));

                break;
            }
            case 9: {
                RecordingActivity recordingActivity = (RecordingActivity) target;
                int unused = RecordingActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordingActivity, "this$0");
                SharedPreferences.Editor editor = PreferenceHolder.editor;
                // Each editor step is checked separately; with no editor nothing is stored, yet
                // both setup calls below still run.
                if (editor != null) {
                    editor.putBoolean("videodetailviewtype", false);
                }
                SharedPreferences.Editor editor2 = PreferenceHolder.editor;
                if (editor2 != null) {
                    editor2.apply();
                }
                // Search is set up before the list is rebuilt, both after the new view type is
                // stored.
                recordingActivity.setupSearch();
                recordingActivity.setupRecyclerView();

                break;
            }
            case 10: {
                SearchAppBarBinding binding = (SearchAppBarBinding) target;
                int unused = RecordingActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // 8 is View.GONE and 0 is View.VISIBLE: the plain app bar is swapped for the
                // search bar.
                binding.appBar.setVisibility(8);
                binding.searchAppBar.setVisibility(0);

                break;
            }
            case 11: {
                ShowExternalPlayerListActivity showExternalPlayerListActivity = (ShowExternalPlayerListActivity) target;
                int unused = ShowExternalPlayerListActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showExternalPlayerListActivity, "this$0");
                showExternalPlayerListActivity.getOnBackPressedDispatcher().onBackPressed();

                break;
            }
            case 12: {
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                int unused = WelcomeActivity.START_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                // The welcome screen is not finished and stays on the back stack beneath
                // MainActivity.
                welcomeActivity.startActivity(new Intent(welcomeActivity, (Class<?>) MainActivity.class));

                break;
            }
            case 13: {
                LoginFragment loginFragment = (LoginFragment) target;
                int unused = LoginFragment.STATE_IDLE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Context context = loginFragment.getContext();
                // A detached fragment has no context, so nothing opens.
                if (context != null) {
                    BrowserUtils.open(context, true);
                }

                break;
            }
            case 14: {
                StreamCategoryFragment streamCategoryFragment = (StreamCategoryFragment) target;
                int unused = StreamCategoryFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamCategoryFragment, "this$0");
                // The flag is flipped before saving, so the stored value, icon and grid all
                // reflect the new state; false becomes true and true is stored.
                streamCategoryFragment.isSmallView = !streamCategoryFragment.isSmallView;
                SharedPreferences.Editor editor3 = AppPreferences.editor;
                // Without an editor the new layout still applies now but is not kept.
                if (editor3 != null) {
                    editor3.putBoolean("isStreamSmallView", streamCategoryFragment.isSmallView);
                    editor3.apply();
                }
                // The icon is updated before the grid is rebuilt.
                streamCategoryFragment.updateToggleIcon();
                streamCategoryFragment.setupGridLayout();

                break;
            }
            case 15: {
                TrackSelectionDialog trackSelectionDialog = (TrackSelectionDialog) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackSelectionDialog, "this$0");
                trackSelectionDialog.dismiss();

                break;
            }
            case 16: {
                PlaylistFragment playlistFragment = (PlaylistFragment) target;
                int unused = PlaylistFragment.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                int index = playlistFragment.currentIndex;
                // Step back one item, wrapping from the first to the last
                if (index == 0) {
                    // The list is the static playlist on ExoPlayerActivity: with five items, index
                    // 0 becomes 4; with an empty list it becomes -1.
                    playlistFragment.currentIndex = ExoPlayerActivity.playlist.size() - 1;
                } else {
                    int previous = index - 1;
                    playlistFragment.currentIndex = previous;
                    // Only reached when the index was already negative, for example -1 gives -2,
                    // which is clamped to 0.
                    if (previous < 0) {
                        playlistFragment.currentIndex = 0;
                    }
                }
                playlistFragment.updateCurrentItem();

                break;
            }
            case 17: {
                IJKPlayerHelper iJKPlayerHelper = (IJKPlayerHelper) target;
                int[] unused = IJKPlayerHelper.MODES;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iJKPlayerHelper, "this$0");
                // With no binding or no controls the click does nothing; otherwise the player
                // controls are hidden.
                PlayerControlsBinding binding = iJKPlayerHelper.binding != null ? iJKPlayerHelper.binding.controls : null;
                if (binding != null) {
                    IJKPlayerHelper playerHelper = iJKPlayerHelper;
                    if (playerHelper != null) {
                        playerHelper.setControlsVisible(false);
                    }
                }

                break;
            }
            case 18: {
                PersonCastInfoActivity personCastInfoActivity = (PersonCastInfoActivity) target;
                int unused = PersonCastInfoActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personCastInfoActivity, "this$0");
                personCastInfoActivity.onBackPressed();

                break;
            }
            case 19: {
                SearchFragment searchFragment = (SearchFragment) target;
                int unused = SearchFragment.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // A fragment not attached to an activity ignores the click.
                ComponentActivity activity = searchFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                break;
            }
            case 20: {
                // Forwards the clicked view to the target's onFullScreenButtonClicked, looked up
                // by name.
                app.data.LibraryMembers.call(target, "onFullScreenButtonClicked", view);
                break;
            }
            case 21: {
                // The control view is read from the target's member named this$0.
                com.google.android.exoplayer2.ui.StyledPlayerControlView controlView = (com.google.android.exoplayer2.ui.StyledPlayerControlView) app.data.LibraryMembers.get(target, "this$0");
                com.google.android.exoplayer2.Player player = controlView.getPlayer();
                // With no player or no track-selection command, nothing changes and the settings
                // window stays open.
                if (player != null && player.isCommandAvailable(com.google.android.exoplayer2.Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    // The complement sets every flag bit except SELECTION_FLAG_FORCED, so all text
                    // selection flags but forced are ignored; text overrides are cleared first,
                    // and the settings window is closed only after the new parameters are applied.
                    player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(com.google.android.exoplayer2.C.TRACK_TYPE_TEXT).setIgnoredTextSelectionFlags(~com.google.android.exoplayer2.C.SELECTION_FLAG_FORCED).build());
                    ((android.widget.PopupWindow) app.data.LibraryMembers.get(controlView, "settingsWindow")).dismiss();
                }
                break;
            }
            case 22: {
                // Forwards the clicked view to the target's onClick, looked up by name.
                app.data.LibraryMembers.call(target, "onClick", view);
                break;
            }
            default: {
                // Material's password-toggle end-icon delegate: f is its text field, q() refreshes the icon state.
                final com.google.android.material.textfield.TextInputLayout layout = (com.google.android.material.textfield.TextInputLayout) app.data.LibraryMembers.get(target, "textInputLayout");
                // The text field is read once when the delegate is created, at click time.
                class PasswordToggle { final android.widget.EditText f = layout.getEditText(); void q() { layout.refreshEndIconDrawableState(); } }
                PasswordToggle delegate = new PasswordToggle();
                TextView textView = delegate.f;
                if (textView != null) {
                    // Changing the transformation method resets the text, so the caret end is
                    // saved first and restored afterwards.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = delegate.f;
                    // A masked field is unmasked by removing the transformation; an unmasked one
                    // is masked again.
                    boolean isPassword = textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod);
                    if (isPassword) {
                        delegate.f.setTransformationMethod(null);
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd gives -1 when there is no selection, and only a real
                    // position is restored.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    // Refreshing last keeps the end icon in step with the new masking state.
                    delegate.q();
                }

                break;
            }
        }

    }
}
