/*
 * Radio-group listener with two uses chosen by mode. Mode 0 forwards the group's checked button id
 * to an IdCallback. Any other mode treats the target as a VpnItemHolder and shows or hides its
 * llUsername and llPassword layouts, depending on which of three radio buttons is checked.
 */
package dialogs;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import callbacks.IdCallback;

import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.neplustv.R;

import app.binding.VpnItemHolder;

import app.views.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import xyz.velbevel.openvpn.VPNModel;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    /**
     * An IdCallback in mode 0 and a VpnItemHolder otherwise; onCheckedChanged casts it to match,
     * so a wrong pairing throws ClassCastException.
     */
    public final Object target;

    public RadioCheckListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                IdCallback idCallback = (IdCallback) target;
                Intrinsics.checkNotNullParameter(idCallback, "$callBack");
                Intrinsics.checkNotNullParameter(radioGroup, "radioGroup");
                // The id is read back from the group instead of using the checkedId argument.
                idCallback.onSelected(radioGroup.getCheckedRadioButtonId());
                return;
            default:
                VpnItemHolder vpnItemHolder = (VpnItemHolder) target;
                VPNModel model = VPNConnectActivity.currentModel;
                Intrinsics.checkNotNullParameter(vpnItemHolder, "$this_apply");
                LinearLayout keyLayout = vpnItemHolder.llUsername;
                LinearLayout authLayout = vpnItemHolder.llPassword;
                // radioNo hides both layouts, radioPrivateKey shows llPassword and hides
                // llUsername, and radioYes shows both. Any other id, including -1 when the
                // selection is cleared, leaves the layouts as they were.
                if (checkedId != R.id.radioNo) {
                    if (checkedId != R.id.radioPrivateKey) {
                        if (checkedId == R.id.radioYes) {
                            ViewUtils.show(authLayout, true);
                            ViewUtils.show(keyLayout, true);
                            return;
                        }
                        return;
                    }
                    ViewUtils.show(authLayout, true);
                    ViewUtils.hide(keyLayout, true);
                    return;
                }
                ViewUtils.hide(authLayout, true);
                ViewUtils.hide(keyLayout, true);
                return;
        }
    }
}
