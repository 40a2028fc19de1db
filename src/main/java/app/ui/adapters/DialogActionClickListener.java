/*
 * Runs one of six click actions chosen by kind, casting owner and item to the types that case
 * expects. Kind 0 forwards a category click to a fragment listener. Kind 1 steps a playback speed
 * held in a shared FloatRef and shows it in a TextView. Kind 2 lets a player helper handle the
 * click and refresh its controls. The remaining kinds are dialog buttons that run a callback and
 * dismiss the dialog; any kind above 4 runs the ActionCallBack branch.
 */
package app.ui.adapters;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.binding.PlayerControlsBinding;
import app.callbacks.ActionCallBack;
import app.callbacks.AlertBoxCallBack;
import app.player.callbacks.ConfirmCallBack;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    public DialogActionClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CategoryListFragment this$0 = (CategoryListFragment) owner;
                CategoryModel model = (CategoryModel) item;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                CategoryListFragment.OnCategoryClickListener listener = this$0.listener;
                // With no listener set, the click does nothing rather than failing.
                if (listener != null) {
                    listener.onCategoryClick(model);
                }
                return;
            }
            case 1: {
                Ref.FloatRef speed = (Ref.FloatRef) owner;
                TextView textView = (TextView) item;
                Intrinsics.checkNotNullParameter(speed, "$speed");
                float f6 = speed.element;
                // Adds 0.1 only while the value is at most 2.9, e.g. 1.0 becomes 1.1 and the label
                // reads "1.1 X". Once the stored value passes 2.9, clicks leave it unchanged but
                // still rewrite the label.
                if (f6 <= 2.9f) {
                    f6 += 0.1f;
                    speed.element = f6;
                }
                // The #.## pattern prints at most two decimals and drops trailing zeros, so a
                // float such as 1.1000000238 shows as 1.1.
                String newPrice = (new DecimalFormat("#.##").format(Float.valueOf(f6)) + " X");
                if (textView != null) {
                    textView.setText(newPrice);
                }
                return;
            }
            case 2: {
                IJKPlayerHelper this$0 = (IJKPlayerHelper) owner;
                PlayerControlsBinding binding = (PlayerControlsBinding) item;
                int[] iArr = IJKPlayerHelper.MODES;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Controls are refreshed after handleClick so they show the state it changed, and
                // focus then goes back to the controls root.
                this$0.handleClick();
                this$0.refreshControls();
                binding.root.requestFocus();
                return;
            }
            case 3: {
                Dialog dialog = (Dialog) owner;
                ConfirmCallBack callBack = (ConfirmCallBack) item;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(callBack, "$callBack");
                // This case dismisses before calling onConfirmed, while case 4 calls onConfirm
                // first and dismisses afterwards.
                dialog.dismiss();
                callBack.onConfirmed();
                return;
            }
            case 4: {
                AlertBoxCallBack alertBoxCallBack = (AlertBoxCallBack) owner;
                Dialog dialog = (Dialog) item;
                Intrinsics.checkNotNullParameter(alertBoxCallBack, "$alertBoxCallBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                alertBoxCallBack.onConfirm();
                dialog.dismiss();
                return;
            }
            default: {
                ActionCallBack callback = (ActionCallBack) owner;
                Dialog dialog = (Dialog) item;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A null ActionCallBack is allowed and the dialog still closes. The action code
                // sent is 1.
                if (callback != null) {
                    callback.onAction(1);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
