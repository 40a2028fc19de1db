/*
 * Loads once, on the first getInstance, from the UUID set in VPNList and each <uuid>.vp file; a
 * file that fails to load is logged and skipped. addProfile changes only memory, so saveProfile
 * and saveProfileList must both run for a profile to survive a restart.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import de.blinkt.openvpn.VpnProfile;

/**
 * Stand-in for ics-openvpn's ProfileManager (de.blinkt.openvpn, not served here): the imported profiles by
 * UUID. Each profile is saved serialized in the app's files as "<uuid>.vp"; the list of UUIDs is kept in
 * the preferences "VPNList".
 */
public class ProfileManager {

    private static final String PREFS_NAME = "VPNList";
    private static final String LIST_KEY = "vpnlist";

    private static ProfileManager instance;

    private final HashMap<String, VpnProfile> profiles = new HashMap<>();

    private ProfileManager() {
    }

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            instance.loadVPNList(context);
        }
        return instance;
    }

    /** The profile with this UUID, or null. */
    public static VpnProfile get(Context context, String uuid) {
        return getInstance(context).profiles.get(uuid);
    }

    /** The stored profiles; clearing it removes them all (until the next saveProfileList). */
    public Collection<VpnProfile> getProfiles() {
        return profiles.values();
    }

    /** The first profile with this name, or null. */
    public VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles.values()) {
            if (profile.mName != null && profile.mName.equals(name)) {
                return profile;
            }
        }
        return null;
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public void saveProfileList(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(LIST_KEY, new HashSet<>(profiles.keySet()));
        editor.apply();
    }

    /**
     * Writes the profile to "<uuid>.vp". A temporary profile is not written. The stand-in keeps no profile
     * versions, so updateVersion changes nothing.
     */
    public static void saveProfile(Context context, VpnProfile profile, boolean updateVersion, boolean isTemporary) {
        if (isTemporary) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(
                context.openFileOutput(profile.getUUID().toString() + ".vp", Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        } catch (IOException e) {
            VpnStatus.logException("saving VPN profile", e);
        }
    }

    private void loadVPNList(Context context) {
        Set<String> uuids = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(LIST_KEY, new HashSet<String>());
        for (String uuid : uuids) {
            try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(uuid + ".vp"))) {
                profiles.put(uuid, (VpnProfile) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                VpnStatus.logException("loading VPN profile " + uuid, e);
            }
        }
    }
}
