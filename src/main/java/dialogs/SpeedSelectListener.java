/*
 * Click listener that reports a speed choice and closes its dialog. It reads the current contents
 * of two Kotlin Ref boxes shared with the code that built it, passes them to
 * SpeedCallback.onSpeedSelected, and then dismisses the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import callbacks.SpeedCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;

public final class SpeedSelectListener implements View.OnClickListener {
    public final SpeedCallback callBack;
    /**
     * Ref wrappers rather than plain values, so the listener reports whatever their element holds
     * at click time, not the value at construction.
     */
    public final BooleanRef isSpeedChecked;
    public final FloatRef speed;
    public final Dialog dialog;

    public SpeedSelectListener(SpeedCallback callBack, BooleanRef isSpeedChecked, FloatRef speed, Dialog dialog) {
        this.callBack = callBack;
        this.isSpeedChecked = isSpeedChecked;
        this.speed = speed;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SpeedCallback speedCallback = this.callBack;
        // All four fields are checked before the callback, so if any is null the call throws, and
        // neither onSpeedSelected nor dismiss runs.
        Intrinsics.checkNotNullParameter(speedCallback, "$callBack");
        BooleanRef isChecked = this.isSpeedChecked;
        Intrinsics.checkNotNullParameter(isChecked, "$isSpeedChecked");
        FloatRef speedRef = this.speed;
        Intrinsics.checkNotNullParameter(speedRef, "$speed");
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        speedCallback.onSpeedSelected(isChecked.element, speedRef.element);
        dialog.dismiss();
    }
}
