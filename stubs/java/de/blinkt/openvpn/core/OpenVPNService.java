/*
 * Each start runs connect on its own thread. A newer start or stopVPN changes the volatile current
 * field, which stops an older attempt from reporting CONNECTED or NOPROCESS, though that attempt's
 * CONNECTING and AUTH_FAILED still go out.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import de.blinkt.openvpn.VpnProfile;

/**
 * Stand-in for ics-openvpn's OpenVPNService (de.blinkt.openvpn, not served here). The real service runs
 * the native openvpn binary and a tunnel device; this one opens no tunnel. Started with a profile UUID, it
 * reports the states a connection goes through to VpnStatus: CONNECTING, then AUTH_FAILED when the profile
 * asks for a login and has none, CONNECTED when the server answers (a TCP connect for a TCP profile, a name
 * lookup for UDP), or NOPROCESS when it does not. stopVPN ends it with NOPROCESS.
 */
public class OpenVPNService extends Service {

    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    private final IBinder binder = new LocalBinder();

    /** The profile being connected; a connect attempt reports nothing once it is no longer current. */
    private volatile VpnProfile current;

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(EXTRA_PROFILE_UUID);
        VpnProfile profile = uuid == null ? null : ProfileManager.get(this, uuid);
        if (profile == null) {
            VpnStatus.updateStateString("NOPROCESS", "No profile to start", ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return START_NOT_STICKY;
        }
        current = profile;
        new Thread(() -> connect(profile), "OpenVPN stand-in").start();
        return START_NOT_STICKY;
    }

    private void connect(VpnProfile profile) {
        VpnStatus.setConnectedVPN(profile.getUUID().toString());
        VpnStatus.updateStateString("CONNECTING", "", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        if (profile.mAuthUserPass && (isEmpty(profile.mUsername) || isEmpty(profile.mPassword))) {
            VpnStatus.updateStateString("AUTH_FAILED", "No username or password", ConnectionStatus.LEVEL_AUTH_FAILED);
            return;
        }
        try {
            if (profile.mUseUdp) {
                InetAddress.getByName(profile.mServerName);
            } else {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(profile.mServerName, Integer.parseInt(profile.mServerPort)), 10000);
                }
            }
        } catch (IOException e) {
            if (current == profile) {
                VpnStatus.updateStateString("NOPROCESS", "Server not reachable: " + e.getMessage(), ConnectionStatus.LEVEL_NOTCONNECTED);
            }
            return;
        }
        if (current == profile) {
            VpnStatus.updateStateString("CONNECTED", "SUCCESS," + profile.mServerName, ConnectionStatus.LEVEL_CONNECTED);
        }
    }

    /**
     * replaceConnection is ignored here; ics-openvpn's service passes it to its management
     * interface.
     */
    public void stopVPN(boolean replaceConnection) throws RemoteException {
        current = null;
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
