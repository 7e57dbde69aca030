/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.activities.ConfigConverter (the library is not
 * served for this build). The library's screen imports an .ovpn file into a VpnProfile; here
 * only the import is kept: doImport reads the config text and leaves the profile in mResult
 * (null when the config cannot be used). Understood: comments (# ;), "client", "dev tun",
 * "proto", "port", "remote host [port] [proto]", "setenv FRIENDLY_NAME name"; inline blocks
 * such as <ca>...</ca> are kept in the text and skipped. Like the library, it needs a remote
 * and accepts tun devices only.
 */
package de.blinkt.openvpn.activities;

import android.util.Log;

import de.blinkt.openvpn.VpnProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ConfigConverter {

    private static final String TAG = "ConfigConverter";

    public VpnProfile mResult;

    public void doImport(InputStream is) {
        mResult = null;
        if (is == null) {
            Log.e(TAG, "no config to import");
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            is.close();
            mResult = parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8), UUID.randomUUID());
        } catch (IOException e) {
            Log.e(TAG, "cannot import the config: " + e.getMessage());
        }
    }

    /** Reads a config into a profile with the given UUID; IOException names what is wrong. */
    public static VpnProfile parse(String config, UUID uuid) throws IOException {
        String name = "converted Profile";
        String dev = null;
        String proto = "udp";
        String port = "1194";
        String remoteHost = null;
        String remotePort = null;
        String remoteProto = null;
        String openBlock = null;
        int lineNumber = 0;
        for (String rawLine : config.split("\r?\n")) {
            lineNumber++;
            String line = rawLine.trim();
            if (openBlock != null) {
                if (line.equals("</" + openBlock + ">")) {
                    openBlock = null;
                }
                continue;
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                openBlock = line.substring(1, line.length() - 1);
                continue;
            }
            String[] words = line.split("\\s+");
            switch (words[0]) {
                case "dev":
                    dev = argument(words, 1, lineNumber);
                    break;
                case "proto":
                    proto = argument(words, 1, lineNumber);
                    break;
                case "port":
                    port = argument(words, 1, lineNumber);
                    break;
                case "remote":
                    if (remoteHost == null) {
                        remoteHost = argument(words, 1, lineNumber);
                        remotePort = words.length > 2 ? words[2] : null;
                        remoteProto = words.length > 3 ? words[3] : null;
                    }
                    break;
                case "setenv":
                    if (words.length > 2 && words[1].equals("FRIENDLY_NAME")) {
                        name = line.substring(line.indexOf("FRIENDLY_NAME") + "FRIENDLY_NAME".length()).trim();
                    }
                    break;
                default:
                    // other options are kept in the config text and need nothing here
                    break;
            }
        }
        if (openBlock != null) {
            throw new IOException("<" + openBlock + "> is not closed");
        }
        if (remoteHost == null) {
            throw new IOException("no remote in the config");
        }
        if (dev == null || !dev.startsWith("tun")) {
            throw new IOException("only tun devices are supported (dev " + dev + ")");
        }
        return new VpnProfile(uuid, name, remoteHost,
                remotePort != null ? remotePort : port,
                remoteProto != null ? remoteProto : proto, config);
    }

    private static String argument(String[] words, int index, int lineNumber) throws IOException {
        if (words.length <= index) {
            throw new IOException("line " + lineNumber + ": " + words[0] + " needs an argument");
        }
        return words[index];
    }
}
