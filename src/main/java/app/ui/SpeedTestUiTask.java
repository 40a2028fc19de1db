/*
 * Updates the speed test's start button. Kind 0 relabels it with the ping-based string. Any other
 * kind re-enables it and labels it for a restart, undoing the disable applied when
 * MultiClickListener started the test. Both branches touch views, so they must run on the UI
 * thread.
 */
package app.ui;

import app.binding.SpeedTestBinding;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.neplustv.R;

public final class SpeedTestUiTask implements Runnable {
    public final int kind;
    public final SpeedTestActivity activity;

    public SpeedTestUiTask(SpeedTestActivity activity, int kind) {
        this.kind=kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SpeedTestActivity testActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(testActivity, "this$0");
                SpeedTestBinding binding = testActivity.getBinding();
                String string = testActivity.getResources().getString(R.string.ping_based);
                binding.startButton.setText(string);
                return;

            default:
                SpeedTestActivity finishedActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(finishedActivity, "this$0");
                SpeedTestBinding binding2 = finishedActivity.getBinding();
                // Without this, the button stays disabled after a run and no further test can be
                // started.
                binding2.startButton.setEnabled(true);
                SpeedTestBinding binding3 = finishedActivity.getBinding();
                String string2 = finishedActivity.getResources().getString(R.string.restart_test);
                binding3.startButton.setText(string2);
                return;
        }
    }
}
