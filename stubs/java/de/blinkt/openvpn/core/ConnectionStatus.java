/*
 * Has four of ics-openvpn's levels; the library's enum has more, such as LEVEL_START.
 */
package de.blinkt.openvpn.core;

/**
 * Stand-in for ics-openvpn's ConnectionStatus (de.blinkt.openvpn, not served here): the level that goes
 * with each state string the VPN service reports.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED
}
