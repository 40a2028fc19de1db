/*
 * Tries the UUID extra first and the name only when that finds nothing; it finishes in every case,
 * even for intents that are not ACTION_MAIN.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * Stand-in for ics-openvpn's LaunchVPN (de.blinkt.openvpn, not served here): the shortcut activity that
 * starts a stored profile, found by the UUID extra (or else by its name), in OpenVPNService, and closes.
 * The real one also asks for the system's VPN permission; the stand-in opens no tunnel and needs none.
 */
public class LaunchVPN extends Activity {

    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    public static final String EXTRA_NAME = "de.blinkt.openvpn.shortcutProfileName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            String uuid = intent.getStringExtra(EXTRA_KEY);
            VpnProfile profile = uuid == null ? null : ProfileManager.get(this, uuid);
            if (profile == null) {
                profile = ProfileManager.getInstance(this).getProfileByName(intent.getStringExtra(EXTRA_NAME));
            }
            if (profile == null) {
                VpnStatus.updateStateString("NOPROCESS", "Profile not found", ConnectionStatus.LEVEL_NOTCONNECTED);
            } else {
                startService(new Intent(this, OpenVPNService.class)
                        .putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile.getUUID().toString()));
            }
        }
        finish();
    }
}
