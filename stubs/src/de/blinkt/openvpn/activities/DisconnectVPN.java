/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.activities.DisconnectVPN (the library is not
 * served for this build): opening it stops the connection (core.Connection.stop: NOPROCESS is
 * reported and MY_VPN_STOP_BROADCAST sent) and finishes. The library's confirmation dialog is
 * left out.
 */
package de.blinkt.openvpn.activities;

import android.app.Activity;
import android.os.Bundle;

import de.blinkt.openvpn.core.Connection;

public class DisconnectVPN extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Connection.stop(this);
        finish();
    }
}
