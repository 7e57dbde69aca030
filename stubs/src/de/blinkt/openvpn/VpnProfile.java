/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.VpnProfile (the library is not served for this
 * build): one profile read from an .ovpn config, with its name, its UUID, the server it names
 * and the config text it came from.
 */
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {

    private final UUID uuid;
    private final String name;
    private final String serverName;
    private final String serverPort;
    private final String proto;
    private final String config;

    public VpnProfile(UUID uuid, String name, String serverName, String serverPort, String proto, String config) {
        this.uuid = uuid;
        this.name = name;
        this.serverName = serverName;
        this.serverPort = serverPort;
        this.proto = proto;
        this.config = config;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getUUIDString() {
        return uuid.toString();
    }

    /** The first remote of the config: "host port proto". */
    public String getServer() {
        return serverName + " " + serverPort + " " + proto;
    }

    /** The config text this profile was read from. */
    public String getConfig() {
        return config;
    }
}
