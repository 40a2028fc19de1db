/*
 * A process-wide VPN connected flag, volatile so every thread sees the latest write.
 */
package vpncore;

/**
 * Whether the VPN is connected: set when the service reports CONNECTED, cleared by a disconnect.
 */
public final class VpnState {

    public static volatile boolean connected;

    private VpnState() {
    }
}
