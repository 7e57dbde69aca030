/*
 * Stand-in for the connection side of ics-openvpn (OpenVPNService and its management thread; the
 * library is not served for this build, and a VPN is a device). No tunnel is opened: a thread
 * reports the states the library reports while it connects, up to CONNECTED, then once a second
 * reports the byte counts since the start (the device's traffic from TrafficStats, 0 where it is
 * not counted) and broadcasts MY_VPN_TIME_BROADCAST with the start time in milliseconds (extra
 * TIME), as the app's build of the library did. stop reports NOPROCESS and broadcasts
 * MY_VPN_STOP_BROADCAST. Broadcasts go to this app's package only.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.VpnProfile;

public final class Connection {

    public static final String ACTION_TIME = "MY_VPN_TIME_BROADCAST";
    public static final String ACTION_STOP = "MY_VPN_STOP_BROADCAST";
    public static final String EXTRA_TIME = "TIME";

    /** Pause between two reported states while connecting. */
    private static final long STEP_MILLIS = 100;
    /** Period of the byte-count and time reports while connected. */
    private static final long REPORT_MILLIS = 1000;

    private static Thread running;

    private Connection() {
    }

    public static synchronized void start(Context context, VpnProfile profile) {
        stopThread();
        Context app = context.getApplicationContext();
        Thread thread = new Thread(() -> run(app, profile), "OpenVPN stand-in");
        thread.setDaemon(true);
        running = thread;
        thread.start();
    }

    public static synchronized void stop(Context context) {
        stopThread();
        VpnStatus.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        broadcast(context.getApplicationContext(), new Intent(ACTION_STOP));
    }

    private static void stopThread() {
        Thread thread = running;
        running = null;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void run(Context context, VpnProfile profile) {
        try {
            report("VPN_GENERATE_CONFIG", "", ConnectionStatus.LEVEL_START);
            report("WAIT", "", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            report("AUTH", "", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            report("GET_CONFIG", "", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            report("ASSIGN_IP", "", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            long rxAtStart = traffic(TrafficStats.getTotalRxBytes());
            long txAtStart = traffic(TrafficStats.getTotalTxBytes());
            long startTime = System.currentTimeMillis();
            VpnStatus.setConnectedVPN(profile.getUUIDString());
            VpnStatus.updateStateString("CONNECTED", "SUCCESS," + profile.getServer(), 0, ConnectionStatus.LEVEL_CONNECTED);
            while (!Thread.currentThread().isInterrupted()) {
                VpnStatus.updateByteCount(
                        Math.max(0, traffic(TrafficStats.getTotalRxBytes()) - rxAtStart),
                        Math.max(0, traffic(TrafficStats.getTotalTxBytes()) - txAtStart));
                broadcast(context, new Intent(ACTION_TIME).putExtra(EXTRA_TIME, startTime));
                Thread.sleep(REPORT_MILLIS);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private static void report(String state, String message, ConnectionStatus level) throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        VpnStatus.updateStateString(state, message, 0, level);
        Thread.sleep(STEP_MILLIS);
    }

    private static long traffic(long bytes) {
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /** Sends from the main thread, as the library's service does. */
    private static void broadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
    }
}
