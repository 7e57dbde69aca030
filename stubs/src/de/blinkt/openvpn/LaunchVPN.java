/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.LaunchVPN (the library is not served for this
 * build): the activity that starts the profile whose UUID is given in EXTRA_KEY. It asks for the
 * VPN permission (VpnService.prepare) and reports USER_VPN_PERMISSION while the prompt is up,
 * USER_VPN_PERMISSION_CANCELLED when it is refused; with the permission the connection
 * (core.Connection) starts and the activity finishes.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;

import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

public class LaunchVPN extends Activity {

    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;

    private VpnProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent().getStringExtra(EXTRA_KEY);
        profile = uuid == null ? null : ProfileManager.get(this, uuid);
        if (profile == null) {
            Log.e("LaunchVPN", "no profile with UUID " + uuid);
            finish();
            return;
        }
        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", 0, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            startActivityForResult(permission, START_VPN_PROFILE);
        } else {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != START_VPN_PROFILE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Connection.start(this, profile);
        } else {
            VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        finish();
    }
}
