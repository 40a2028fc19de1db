/*
 * Turns an import failure into a "FAILED" status sent through the VpnManager it holds.
 */
package xyz.velbevel.openvpn;

public final class ConnectFailureHandler implements ProfileImporter.ImportFailureListener {

    public final VpnManager manager;

    public ConnectFailureHandler(VpnManager vpnManager) {
        this.manager = vpnManager;
    }

    public final void onFailed() {

        manager.notifyStatus("FAILED");
    }
}
