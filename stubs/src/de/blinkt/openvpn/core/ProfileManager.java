/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.ProfileManager (the library is not served for
 * this build): the known profiles by UUID. saveProfileList stores the list of UUIDs and
 * saveProfile a profile's config text in the shared preferences "VPNList"; getInstance reads
 * them back, so LaunchVPN finds a profile by the UUID it is given.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.activities.ConfigConverter;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ProfileManager {

    private static final String PREFS_NAME = "VPNList";
    private static final String KEY_LIST = "vpnlist";
    private static final String KEY_PROFILE_PREFIX = "profile_";

    private static ProfileManager instance;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    private ProfileManager() {
    }

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            instance.loadProfiles(context);
        }
        return instance;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public synchronized void saveProfileList(Context context) {
        prefs(context).edit().putStringSet(KEY_LIST, new HashSet<>(profiles.keySet())).apply();
    }

    public synchronized void saveProfile(Context context, VpnProfile profile) {
        prefs(context).edit().putString(KEY_PROFILE_PREFIX + profile.getUUIDString(), profile.getConfig()).apply();
    }

    /** The profile with this UUID, or null when none is known. */
    public static VpnProfile get(Context context, String uuid) {
        ProfileManager manager = getInstance(context);
        synchronized (manager) {
            return manager.profiles.get(uuid);
        }
    }

    private void loadProfiles(Context context) {
        SharedPreferences prefs = prefs(context);
        Set<String> uuids = prefs.getStringSet(KEY_LIST, new HashSet<>());
        for (String uuid : uuids) {
            String config = prefs.getString(KEY_PROFILE_PREFIX + uuid, null);
            if (config == null) {
                continue;
            }
            try {
                profiles.put(uuid, ConfigConverter.parse(config, UUID.fromString(uuid)));
            } catch (IOException | IllegalArgumentException e) {
                Log.e("ProfileManager", "stored profile " + uuid + " is unusable: " + e.getMessage());
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
