/*
 * Connects the app's VPN screen to the OpenVPN service and its status events. bindService
 * registers this object for state and byte-count updates and binds the service, and
 * VpnServiceConnection stores the bound instance in the static service field. State changes are
 * forwarded as strings to an optional VpnCallback and posted to the UI thread. disconnect clears
 * the connection flag and the saved last profile, stops the service if it is bound, unregisters
 * the listeners and tells both callbacks.
 */
package xyz.velbevel.openvpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import app.tasks2.UiDispatchRunnable;
import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;

import vpncore.VpnState;
import de.blinkt.openvpn.VpnProfile;

public final class VpnManager implements de.blinkt.openvpn.core.VpnStatus.ByteCountListener, de.blinkt.openvpn.core.VpnStatus.StateListener {

    /**
     * Static and shared with VpnServiceConnection. It is null until the bind completes and after
     * the service disconnects, and disconnect checks for that.
     */
    public static OpenVPNService service;
    public final Context context;
    public final VPNModel model;
    public final Activity activity;
    public final VpnServiceConnection serviceConnection = new VpnServiceConnection();
    /**
     * All three callbacks may be null, and each use checks before calling.
     */
    public VpnStateListener listener;
    public VpnCallback stateListener;
    public VpnStatusCallback statusCallback;

    public VpnManager(Activity activity, Context context, VPNModel modelServerList) {
        this.activity = activity;
        this.context = context;
        model = modelServerList;
    }

    @Override
    public final void setConnectedVPN(String state) {


        notifyStatus(state);
    }

    /**
     * Listeners are registered before the bind, so state updates can arrive before service is set.
     * Any exception is only printed.
     */
    public final void bindService() {
        Context rockstarGames = activity;
        try {

            de.blinkt.openvpn.core.VpnStatus.addStateListener(this);

            de.blinkt.openvpn.core.VpnStatus.addByteCountListener(this);

            Intent intent = new Intent(rockstarGames, OpenVPNService.class);

            intent.setAction("de.blinkt.openvpn.START_SERVICE");

            rockstarGames.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * A status sent while no callback is set is dropped.
     */
    public final void notifyStatus(String state) {
        VpnCallback callback = stateListener;
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    /**
     * Starts LaunchVPN for the given profile by UUID, with the model's filepath as the profile
     * name extra.
     */
    public final void launchShortcut(VpnProfile profile) {
        Activity bleach = activity;

        Intent mha = new Intent(bleach, LaunchVPN.class);

        String onePiece = profile.getUUID().toString();

        mha.putExtra("de.blinkt.openvpn.shortcutProfileUUID", onePiece);

        mha.putExtra("de.blinkt.openvpn.shortcutProfileName", model.getFilepath());

        mha.setAction(Intent.ACTION_MAIN);

        bleach.startActivity(mha);
    }

    public final void disconnect() {

        // The flag and saved profile are cleared, and "DISCONNECTED" is reported, even when no
        // service is bound.
        VpnState.connected = false;

        notifyStatus("DISCONNECTED");

        SharedPreferences prefs = de.blinkt.openvpn.core.Preferences.getDefaultSharedPreferences(context);

        SharedPreferences.Editor edit = prefs.edit();

        // Storing null for the key clears the remembered last-connected profile.
        edit.putString("lastConnectedProfile", null);

        edit.apply();

        // The service is stopped and the listeners unregistered only while the service is bound.
        // With service null, the listeners stay registered.
        OpenVPNService current = service;
        if (current != null) {
            try {
                current.stopVPN(false);

                de.blinkt.openvpn.core.VpnStatus.removeStateListener(this);

                de.blinkt.openvpn.core.VpnStatus.removeByteCountListener(this);
            } catch (RemoteException e) {
                de.blinkt.openvpn.core.VpnStatus.logException(null, e);
            }
        }

        VpnCallback callback = stateListener;
        if (callback != null) {
            // Both callbacks are told about the disconnect after the stop attempt, even if stopVPN
            // threw a RemoteException.
            callback.onConnectedChanged(false);
        }

        VpnStateListener stateChangeListener = listener;
        if (stateChangeListener != null) {
            stateChangeListener.onConnectionChanged(false);
        }
    }


    @Override
    public final void updateState(String state, String message, int resId, ConnectionStatus level, Intent intent) {


        notifyStatus(state);

        // The same state string is also handed to UiDispatchRunnable on the UI thread, after the
        // direct notifyStatus call.
        activity.runOnUiThread(new UiDispatchRunnable(9, this, state));
    }


    public final void p() {

    }

    /**
     * Byte counts are received because of the registration in bindService but are not used.
     */
    @Override
    public final void updateByteCount(long in, long out, long diffIn, long diffOut) {
    }
}
