package com.dalvevan.clean.speed.highcleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Top apps from the home tile, against the server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TopAppsTest {

    /**
     * Two entries with empty image strings; the second links to an https page, so the tap test can
     * check its intent.
     */
    private static final String TWO_APPS = "["
            + "{\"title\":\"Notes\",\"desc\":\"Plain notes\",\"image\":\"\",\"link\":\"market://details?id=com.example.notes\"},"
            + "{\"title\":\"Clock\",\"desc\":\"A clock\",\"image\":\"\",\"link\":\"https://example.org/clock\"}]";

    private static Path catalogue;
    private static int port;

    @BeforeClass
    public static void startServer() throws IOException {
        catalogue = Files.createTempFile("top-apps", ".json");
        // The catalogue starts as an empty JSON array until a test writes its own.
        Files.write(catalogue, "[]".getBytes(StandardCharsets.UTF_8));
        // The returned port goes into the backend URL below and is used again to stop the server.
        port = StandInServer.start(0, catalogue, null, null);
        // Set in @BeforeClass, so it is in place before any test builds MainActivity.
        System.setProperty("highcleaner.backend.url", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() throws IOException {
        StandInServer.stop(port);
        // Cleared so that later test classes see no backend override.
        System.clearProperty("highcleaner.backend.url");
        Files.deleteIfExists(catalogue);
    }

    @Test
    public void showsBothAppsAndATapOpensTheLink() throws Exception {
        // The tests share one file, so each writes its catalogue before opening the screen.
        Files.write(catalogue, TWO_APPS.getBytes(StandardCharsets.UTF_8));
        MainActivity activity = openTopApps();

        RecyclerView list = activity.findViewById(R.id.list_apps);
        assertEquals(Arrays.asList("Notes", "Clock"), titles(list));
        // The screen uses INVISIBLE, not GONE, for the empty message when the list has apps.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_no_apps).getVisibility());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/clock"));
        // Gives the https intent a resolving browser on the shadow package manager, so the tap has
        // an activity to open.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser());
        // Row 1 is "Clock", the second catalogue entry.
        list.getChildAt(1).findViewById(R.id.btn_install).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/clock", started.getDataString());
    }

    @Test
    public void emptyCatalogueShowsTheEmptyMessage() throws Exception {
        Files.write(catalogue, "[]".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = openTopApps();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_apps).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_apps)).getAdapter().getItemCount());
    }

    @Test
    public void noConnectionShowsTheEmptyMessage() throws Exception {
        Files.write(catalogue, TWO_APPS.getBytes(StandardCharsets.UTF_8));
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the empty message, although the catalogue holds
        // two apps.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = openTopApps();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_apps).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_apps)).getAdapter().getItemCount());
    }

    /** Starts the app, taps the Top apps tile and waits (at most 10 s) until the progress is gone. */
    private static MainActivity openTopApps() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.top_apps_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View progress = activity.findViewById(R.id.progress);
        // Up to 200 rounds of 50 ms, about 10 s; each round idles the main looper so the request's
        // callbacks can run.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the list request did not finish", progress.getVisibility() != View.VISIBLE);
        // One more idle runs whatever was posted after the progress was hidden.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads only rows that are laid out as children; both rows fit here.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static ResolveInfo browser() {
        // A minimal resolve entry naming a browser activity and its package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Browser";
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.browser";
        return info;
    }
}
