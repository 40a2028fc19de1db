/*
 * Stores VPN login settings and the auto-connect choice in the private "vpn_sharedpref"
 * preferences.
 */
package xyz.velbevel.openvpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

public final class VpnPrefs {

    /**
     * Saves the login type, credentials, path and certificate type from the model. apply writes in
     * the background, so a read right after may not see the new values on disk yet.
     */
    public static void saveLoginPrefs(VPNConnectActivity base, VPNModel model) {

        final SharedPreferences.Editor editor = base.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).edit();
        editor.putInt("login_type", model.getLoginType());
        editor.putString("username", model.getUsername());
        editor.putString("password", model.getPassword());
        editor.putString("path", model.getFilepath());
        editor.putString("certificateType", model.certificateType);
        editor.apply();
    }

    public static void saveAutoConnect(VPNConnectActivity base, Boolean autoConnect) {

        final SharedPreferences.Editor editor = base.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("auto_connect", autoConnect);
        editor.apply();
    }
}
