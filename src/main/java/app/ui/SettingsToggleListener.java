/*
 * Checked-change handler shared by two screens and picked by a type code. Type 0 treats the
 * activity as a SettingActivity: it saves the movie trailer flag, reads it back from preferences
 * and mirrors that value onto two checkboxes in the settings binding. Any other type treats the
 * activity as a VPNConnectActivity and saves the auto-connect choice through VpnPrefs.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

import kotlin.jvm.internal.Intrinsics;
import app.binding.SettingsBinding;
import x3.AppPreferences;
import xyz.velbevel.openvpn.VPNModel;
import xyz.velbevel.openvpn.VpnPrefs;
import app.views.ViewUtils;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Typed as the common base so one field can hold either screen; each branch casts it to the
     * screen it expects.
     */
    public final BaseBindingActivity2 activity;

    public SettingsToggleListener(BaseBindingActivity2 baseBindingActivity2, int type) {
        this.type = type;
        this.activity = baseBindingActivity2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                // A type-0 listener must be built with a SettingActivity and any other type with a
                // VPNConnectActivity; a mismatch throws ClassCastException.
                SettingActivity settingActivity = (SettingActivity) this.activity;
                int i = SettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                SharedPreferences.Editor editor = AppPreferences.editor;
                if (editor != null) {
                    editor.putBoolean("enableMovieTrailer", z);
                    editor.apply();
                }
                // Reading back makes the checkboxes show what preferences hold, not the raw event
                // value. Because apply updates the in-memory map at once, this usually equals z;
                // it is false when preferences are null.
                SharedPreferences sharedPreferences = AppPreferences.preferences;
                boolean z2 = false;
                if (sharedPreferences != null) {
                    z2 = sharedPreferences.getBoolean("enableMovieTrailer", false);
                }
                // The cast requires SettingActivity's binding to be a SettingsBinding; each
                // checkbox that is null is skipped.
                SettingsBinding settingsBinding = (SettingsBinding) settingActivity.getBinding();
                CheckBox checkBox = settingsBinding.optionL;
                if (checkBox != null) {
                    ViewUtils.setChecked(checkBox, z2);
                }
                CheckBox checkBox2 = settingsBinding.optionAltV;
                if (checkBox2 != null) {
                    ViewUtils.setChecked(checkBox2, z2);
                    return;
                }
                return;
            default:
                VPNConnectActivity vPNConnectActivity = (VPNConnectActivity) this.activity;
                VPNModel vPNModel = VPNConnectActivity.currentModel;
                Intrinsics.checkNotNullParameter(vPNConnectActivity, "this$0");
                // Only the new checked state is passed on; no view is updated on this path.
                VpnPrefs.saveAutoConnect(vPNConnectActivity, z);
                return;
        }
    }
}
