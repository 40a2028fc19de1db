/*
 * Listener for one connect attempt; its three methods fire separately with the state text, whether
 * the import worked, and the connected flag.
 */
package xyz.velbevel.openvpn;

/**
 * Progress of one connect, for the screen that started it: each state string the service reports, whether
 * the profile was imported, and connected or not.
 */
public interface VpnCallback {

    void onStateChanged(String state);

    void onProfileLoaded(boolean loaded);

    void onConnectedChanged(boolean connected);
}
