/*
 * Drives the VPN screen under Robolectric, opened from the MainActivity home tile. It covers the
 * IP, ISP and country panel filled from an HTTP lookup, and connecting through LaunchVPN and the
 * permission prompt. It also covers the clock fed by the ACTION_TIME broadcast, disconnecting
 * through DisconnectVPN, and the release of a closed screen. Each test sets the lookup address in
 * a system property before opening the screen, and tearDown clears it. Tests that need no answer
 * point the address at a closed port. Background work is awaited with waitFor, which alternates
 * idling the main looper with short real sleeps.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnTest {

    /**
     * System property holding the URL the screen's IP lookup is expected to fetch.
     */
    private static final String IP_INFO_URL = "highcleaner.ipinfo.url";

    /**
     * Port of the server the first test starts; -1 means none was started, so tearDown has nothing
     * to stop.
     */
    private int port = -1;

    @After
    public void tearDown() {
        // Cleared after every test so a URL set in one test cannot reach the next.
        System.clearProperty(IP_INFO_URL);
        if (port != -1) {
            StandInServer.stop(port);
        }
    }

    @Test
    public void connectShowsTheClockAndDisconnectReturns() throws Exception {
        File catalogue = File.createTempFile("catalogue", ".json");
        catalogue.deleteOnExit();
        Files.write(catalogue.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        // StandInServer.start returns the port it serves on; the ISP and country given here are
        // what the panel is expected to show.
        port = StandInServer.start(0, catalogue.toPath(), "Stand-in ISP", "Standinland");
        System.setProperty(IP_INFO_URL, "http://127.0.0.1:" + port + "/json");

        MyVpnActivity vpn = openVpnScreen();
        // The panel fills asynchronously, so the test waits for the IP before reading the other
        // two fields.
        waitFor(() -> text(vpn, R.id.ip).equals("127.0.0.1"));
        assertEquals("Stand-in ISP", text(vpn, R.id.isp));
        assertEquals("Standinland", text(vpn, R.id.country));
        assertTrue(vpn.findViewById(R.id.param_vpn).isShown());

        // the ad popup shows; the interstitial reports no fill, so the VPN is launched
        vpn.findViewById(R.id.action_button_vpn_btn).performClick();
        // Runs the work the click posted, so that the started activity has been recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(vpn).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        assertEquals(View.GONE, vpn.findViewById(R.id.ad_popup).getVisibility());
        // the VPN permission prompt comes up; the user accepts it
        LaunchVPN launcher = Robolectric.buildActivity(LaunchVPN.class, launch).setup().get();
        // receiveResult delivers RESULT_OK to LaunchVPN for the prompt intent it started.
        Intent prompt = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, null);

        View clockPanel = vpn.findViewById(R.id.action_button_vpn_on);
        // The clock panel appears only once the connection reports CONNECTED, which the test
        // cannot step directly, hence the bounded wait.
        waitFor(clockPanel::isShown);
        assertTrue(containsText(clockPanel, "CONNECTED"));
        assertEquals("Brazil", ((TextView) vpn.findViewById(R.id.good_country)).getText().toString());
        assertTrue(vpn.findViewById(R.id.in_out_param).isShown());
        // the start time is broadcast right after CONNECTED
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> MyVpnActivity.ACTION_TIME.equals(sent.getAction())));
        // Runs the receiver for the broadcast, so the clock is set from its start time before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Read before any tick: the start time is now, so no time has elapsed yet.
        assertEquals("00:00:00", text(vpn, R.id.clock));
        // the clock counts on (the start time is wall-clock time, so the exact second may vary)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2.5 s of looper time gives at least two ticks; the pattern admits 02 to 09 seconds to
        // allow for drift between the two clocks.
        assertTrue(text(vpn, R.id.clock).matches("00:00:0[2-9]"));

        vpn.findViewById(R.id.action_button_vpn_on_btn).performClick();
        Intent disconnect = shadowOf(vpn).getNextStartedActivity();
        assertEquals(DisconnectVPN.class.getName(), disconnect.getComponent().getClassName());
        // Creating the DisconnectVPN activity is what ends the connection here; the test then
        // waits for the connect button and the info panel to return.
        Robolectric.buildActivity(DisconnectVPN.class, disconnect).setup();
        waitFor(() -> vpn.findViewById(R.id.action_button_vpn).isShown());
        assertEquals(View.GONE, clockPanel.getVisibility());
        waitFor(() -> vpn.findViewById(R.id.param_vpn).isShown());
        // the library also reports EXITING as a connection ends: no "Connection problem" follows
        VpnStatus.updateStateString("EXITING", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        // Advances the looper 21 s so that any delayed work posted after EXITING runs before the
        // check that no toast was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void clockCountsOnFromTheBroadcastStartTime() {
        // A port just freed by closedPort, so the lookup is refused and cannot change the panel
        // during this test.
        System.setProperty(IP_INFO_URL, "http://127.0.0.1:" + closedPort() + "/json");
        MyVpnActivity vpn = openVpnScreen();

        // started 1 h 2 min 3 s ago: one tick later the clock shows 01:02:04
        vpn.sendBroadcast(new Intent(MyVpnActivity.ACTION_TIME)
                .putExtra(MyVpnActivity.TIME, System.currentTimeMillis() - 3723000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:02:04", text(vpn, R.id.clock));

        // without a start time the clock is reset
        vpn.sendBroadcast(new Intent(MyVpnActivity.ACTION_TIME));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:00", text(vpn, R.id.clock));
    }

    @Test
    public void unreachableIpInfoShowsDashes() {
        System.setProperty(IP_INFO_URL, "http://127.0.0.1:" + closedPort() + "/json");
        MyVpnActivity vpn = openVpnScreen();

        // The wait is on the panel becoming visible; after it, each field must carry the five-dash
        // placeholder.
        waitFor(() -> vpn.findViewById(R.id.param_vpn).isShown());
        assertEquals("-----", text(vpn, R.id.ip));
        assertEquals("-----", text(vpn, R.id.isp));
        assertEquals("-----", text(vpn, R.id.country));
    }

    /** A closed screen is no longer held by the VPN's state and byte-count listeners. */
    @Test
    public void closedScreenIsReleased() throws Exception {
        System.setProperty(IP_INFO_URL, "http://127.0.0.1:" + closedPort() + "/json");
        // setup creates, starts and resumes the screen; pause, stop and destroy then close it as
        // leaving would.
        ActivityController<MyVpnActivity> controller = Robolectric.buildActivity(MyVpnActivity.class).setup();
        WeakReference<MyVpnActivity> closed = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        // Drops the only strong reference held here, leaving the weak one.
        controller = null;
        // System.gc does not promise an immediate collection, so up to 20 rounds run pending
        // looper work, request GC and sleep 50 ms, stopping early once the activity is gone.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.gc();
            Thread.sleep(50);
        }
        // A non-null referent means something still reaches the destroyed activity, such as a
        // listener left registered.
        assertNull(closed.get());
    }

    /** Opens the VPN screen the way a user does: the home tile of MainActivity. */
    private static MyVpnActivity openVpnScreen() {
        // vpn_ll is the tile; the intent its click started is replayed to build the screen, so it
        // gets the same extras a real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vpn_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVpnActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyVpnActivity.class, intent).setup().get();
    }

    private static String text(MyVpnActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a shown TextView whose full text equals text; a matching but hidden
     * TextView gives false for that branch, while sibling branches are still tried.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens an ephemeral port and closes it on return, so nothing listens there and connections to
     * it are refused unless another process takes it meanwhile.
     */
    private static int closedPort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            // Turns the checked failure to open a socket into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // 500 rounds of idling and 20 ms sleeps bound the wait at about 10 s of real time; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The real sleep lets background threads progress, which idling the main looper
                // alone does not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
