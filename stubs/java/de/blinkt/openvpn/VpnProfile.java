/*
 * Every new profile gets a fresh random UUID, which ProfileManager uses as its key and file name.
 */
package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

/**
 * Stand-in for ics-openvpn's VpnProfile (de.blinkt.openvpn, not served here): one imported OpenVPN
 * client profile. ConfigParser fills the server part from the .ovpn text; the importer sets the name and
 * the login. ProfileManager stores it serialized.
 */
public class VpnProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    private final UUID mUuid = UUID.randomUUID();

    public String mName;
    public String mUsername;
    public String mPassword;
    /** The password as the importer keeps it for the connection. */
    public String storedPassword;
    /** The package of the app that imported the profile. */
    public String packageName;

    /** The first "remote" of the profile: host, port and whether it is reached over UDP. */
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    /** True when the profile has "auth-user-pass": the server asks for a username and password. */
    public boolean mAuthUserPass;

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }
}
