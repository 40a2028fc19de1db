/*
 * A single-method listener for the VPN's connected or failed result.
 */
package xyz.velbevel.openvpn;

/**
 * Told when the VPN connects (true) or fails its login (false); the Dashboard shows it on its VPN icon.
 */
public interface VpnStatusCallback {

    void onVpnStatusChanged(boolean connected);
}
