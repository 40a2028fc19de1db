/*
 * State updates and state-listener registration share the class lock, so a new listener misses no
 * change.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ics-openvpn's VpnStatus (de.blinkt.openvpn, not served here): the process-wide state of the
 * VPN connection and the listeners told of each change. A new state listener is told the last state at once.
 */
public final class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();

    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private VpnStatus() {
    }

    public static synchronized void addStateListener(StateListener listener) {
        if (stateListeners.addIfAbsent(listener)) {
            listener.updateState(lastState, lastMessage, 0, lastLevel, null);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        if (byteCountListeners.addIfAbsent(listener)) {
            // New byte count listeners always get zeros; ics-openvpn reports its last traffic
            // figures.
            listener.updateByteCount(0, 0, 0, 0);
        }
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    public static void logException(String context, Throwable e) {
        Log.e("OpenVPN", context == null ? "error" : context, e);
    }

    /** Called by the service: stores the new state and tells every state listener. */
    public static synchronized void updateStateString(String state, String message, ConnectionStatus level) {
        lastState = state;
        lastMessage = message;
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            // The resource id is always 0 and the intent null; ics-openvpn passes the state's
            // string id.
            listener.updateState(state, message, 0, level, null);
        }
    }

    /** Called by the service with the UUID of the profile it starts. */
    public static synchronized void setConnectedVPN(String uuid) {
        for (StateListener listener : stateListeners) {
            listener.setConnectedVPN(uuid);
        }
    }
}
