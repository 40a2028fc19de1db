/*
 * A Runnable that toggles the VPN. When the shared connected flag is set, it asks the manager to
 * disconnect. Otherwise it looks up the imported profile by name in the OpenVPN profile manager
 * and passes it to launchShortcut. The lookup name must match the one the importer used.
 */
package xyz.velbevel.openvpn;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;

import vpncore.VpnState;

/**
 * Connects or disconnects: when the VPN is connected it disconnects, otherwise it starts the profile the
 * manager's model imported (ProfileImporter names a downloaded profile after its URL, any other after its
 * file name). A profile that is not there is reported as FAILED.
 */
public final class ToggleVpnAction implements Runnable {

    public final VpnManager manager;

    public ToggleVpnAction(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (VpnState.connected) {
            manager.disconnect();
            return;
        }
        VPNModel model = manager.model;
        // The certificate type must be non-null here, or equalsIgnoreCase throws. Only "url", in
        // any case, selects the file path.
        String name = model.getCertificateType().equalsIgnoreCase("url") ? model.getFilepath() : model.getFilename();
        VpnProfile profile = ProfileManager.getInstance(manager.context).getProfileByName(name);
        // A missing profile throws nothing; the failure goes out only as a status string.
        if (profile == null) {
            manager.notifyStatus("FAILED");
            return;
        }
        manager.launchShortcut(profile);
    }
}
