/*
 * Returns the package-named preferences file, opened in multi-process mode.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for ics-openvpn's Preferences (de.blinkt.openvpn, not served here): the VPN's default
 * preferences file, "<package>_preferences", shared by every process of the app.
 */
public final class Preferences {

    private Preferences() {
    }

    public static SharedPreferences getDefaultSharedPreferences(Context c) {
        return c.getSharedPreferences(c.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }
}
