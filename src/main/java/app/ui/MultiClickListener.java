/*
 * One click listener class serving several screens, with kind choosing the action and first and
 * second holding its two inputs. Kind 0 starts a speed test on background threads; 1 plays a
 * stream; 2 reports a chosen season; 3 selects a category and redraws the list. Kind 4 forwards a
 * playlist click and 5 lowers a sleep timer by 15 minutes. Any other kind opens the app's system
 * settings page and closes a dialog. If first or second has the wrong type for the kind, the click
 * throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.binding.SpeedTestBinding;
import app.speedtest.SetupThread;
import app.ui.adapters.CategoryAdapter2;
import app.ui.adapters.PlaylistCategoryAdapter;
import app.ui.adapters.SeasonCategoryAdapter;
import app.ui.adapters.StreamAdapter;
import utils.AppConstants;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.neplustv.R;

import java.text.DecimalFormat;

public final class MultiClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SpeedTestBinding binding = (SpeedTestBinding) first;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                // Disabling first stops a second tap from launching a parallel test;
                // SpeedTestUiTask's non-zero kind re-enables the button later.
                binding.startButton.setEnabled(false);
                try {
                    // The setup thread is created and started at most once per activity and reused
                    // by later taps.
                    if (speedTestActivity.setupThread == null) {
                        (speedTestActivity.setupThread = new SetupThread()).start();
                    }
                    speedTestActivity.getBinding().resultsLayout.setVisibility(0);
                    // The test runs on a new thread, away from the UI thread; "#.##" shows at most
                    // two decimals, so 12.3456 prints as 12.35.
                    new Thread(() -> speedTestActivity.runSpeedTest(new DecimalFormat("#.##"))).start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    // A toast appears only for a non-empty exception message; otherwise the
                    // failure is only printed.
                    if (!(message == null || message.length() == 0)) {
                        AppConstants.Companion.makeToast(3000, 3, speedTestActivity, message).show();
                        return;
                    }
                    return;
                }
            case 1:
                StreamAdapter streamAdapter = (StreamAdapter) first;
                StreamDataModel model = (StreamDataModel) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
                // Playback gets the adapter's context, type and category id together with the
                // clicked model.
                utils.PlayerUtils.playStream(streamAdapter.getContext(), model, streamAdapter.getType(), streamAdapter.getCategoryId());
                return;
            case 2:
                SeasonCategoryAdapter seasonAdapter = (SeasonCategoryAdapter) first;
                String season = (String) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seasonAdapter, "this$0");
                // A null season is sent as an empty string, so the listener never receives null.
                String seasonOrEmpty = season == null ? "" : season;
                seasonAdapter.listener.onCatchUpTypeSelected(seasonOrEmpty);
                return;

            case 3:
                final CategoryAdapter2 categoryAdapter = (CategoryAdapter2) first;
                final CategoryModel category = (CategoryModel) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "$model");
                // The selection is stored before the listener runs, and notifyDataSetChanged
                // afterwards redraws every row with the new selection.
                categoryAdapter.setSelectedCategory(category);
                categoryAdapter.getListener().onCategoryClick(category);
                categoryAdapter.notifyDataSetChanged();
                break;


            case 4:
                PlaylistCategoryAdapter playlistAdapter = (PlaylistCategoryAdapter) first;
                CategoryModel playlistModel = (CategoryModel) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistModel, "$model");
                PlaylistCategoryAdapter.OnPlaylistClickListener onPlaylistClickListener = playlistAdapter.listener;
                // Without a registered playlist listener the click is ignored.
                if (onPlaylistClickListener != null) {
                    onPlaylistClickListener.onPlaylistClick(playlistModel);
                    return;
                }
                return;

            case 5:
                // sleepTime is a shared IntRef, so the decrement persists across clicks and is
                // seen by the code that created it.
                kotlin.jvm.internal.Ref.IntRef sleepTime = (kotlin.jvm.internal.Ref.IntRef) first;
                TextView textView = (TextView) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sleepTime, "$sleepTime");
                int minutes = sleepTime.element;
                // Values of 15 or less stay as they are: 45 becomes 30, 20 becomes 5, 15 stays 15;
                // the label then reads, for example, "30 Min".
                if (minutes > 15) {
                    sleepTime.element = minutes - 15;
                }
                String text = new StringBuilder().append(sleepTime.element).append(" Min").toString();
                if (textView != null) {
                    textView.setText(text);
                    return;
                }
                return;

            default:
                Activity activity = (Activity) first;
                Dialog dialog = (Dialog) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                try {
                    // Opens this package's app-details settings page; request code 200 routes the
                    // result back to the activity's onActivityResult.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, 200);
                    String string = activity.getString(R.string.grant_the_permission);
                    if (!(string == null || string.length() == 0)) {
                        AppConstants.Companion.makeToast(3000, 2, activity, string).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed whether or not opening settings succeeded.
                dialog.dismiss();
                return;
        }
    }
}
