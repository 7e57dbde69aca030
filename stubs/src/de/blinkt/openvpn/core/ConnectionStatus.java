/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.ConnectionStatus (the library is not served
 * for this build): the level that goes with each reported state.
 */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
