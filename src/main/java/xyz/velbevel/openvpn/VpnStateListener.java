/*
 * Callback that VpnManager calls with false when disconnect runs.
 */
package xyz.velbevel.openvpn;

public interface VpnStateListener {

    void onConnectionChanged(boolean connected);

}
