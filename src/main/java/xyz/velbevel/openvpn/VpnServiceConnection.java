/*
 * Tracks the bound OpenVPNService by writing it into VpnManager's static field when the bind
 * connects and clearing it when the service disconnects.
 */
package xyz.velbevel.openvpn;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.blinkt.openvpn.core.OpenVPNService;

public final class VpnServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast needs the binder to be OpenVPNService.LocalBinder, which only holds when the
        // service runs in the same process.
        VpnManager.service = ((OpenVPNService.LocalBinder) iBinder).getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        VpnManager.service = null;
    }
}
