package dialogs;

import android.app.Dialog;
import android.view.View;

import callbacks.SpeedCallback;

import ld.k_2;
import ld.p_2;
import ld.q_2;

/**
 * Sends the captured checked flag and speed to the callback, then dismisses the dialog.
 */
public final class SpeedSelectListener implements View.OnClickListener {
    public final SpeedCallback callBack;
    public final p_2 isSpeedChecked;
    public final q_2 speed;
    public final Dialog dialog;

    public SpeedSelectListener(SpeedCallback callBack, p_2 isSpeedChecked, q_2 speed, Dialog dialog) {
        this.callBack = callBack;
        this.isSpeedChecked = isSpeedChecked;
        this.speed = speed;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SpeedCallback speedCallback = this.callBack;
        k_2.f(speedCallback, "$callBack");
        p_2 isChecked = this.isSpeedChecked;
        k_2.f(isChecked, "$isSpeedChecked");
        q_2 speedRef = this.speed;
        k_2.f(speedRef, "$speed");
        Dialog dialog = this.dialog;
        k_2.f(dialog, "$dialog");
        // The a fields are read at click time, so later updates to these holders are what get
        // reported. The callback runs before dismiss.
        speedCallback.onSpeedSelected(isChecked.a, speedRef.a);
        dialog.dismiss();
    }
}
