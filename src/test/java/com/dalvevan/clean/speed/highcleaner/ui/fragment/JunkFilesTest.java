/*
 * Checks the junk scan on external storage in two ways. The first is a full flow through
 * MainActivity's junk tile that scans, opens the result sections, unticks one item and cleans. The
 * second is a direct call to JunkFragment.walkdir, whose JunkFilesEvent posts are collected from
 * the EventBus to check how each file or folder is classified. Files are filled with zero bytes of
 * a given length before the scan runs. rowTitled and texts see only rows the RecyclerView has laid
 * out as children, which the tall w360dp-h1400dp screen makes room for.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.events.JunkFilesEvent;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class JunkFilesTest {

    /**
     * Creates parent folders as needed and writes the given number of zero bytes, so the file's
     * length equals bytes.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Texts of the list's rows, top to bottom. */
    private static List<String> texts(ViewGroup group, List<String> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                out.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts((ViewGroup) child, out);
            }
        }
        return out;
    }

    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches any visible text in the row, so both a section header and an item name can
            // be found.
            if (texts((ViewGroup) row, new ArrayList<>()).contains(title)) return row;
        }
        // The failure message lists every visible text in the list, showing what was there
        // instead.
        throw new AssertionError("no row " + title + " in " + texts(list, new ArrayList<>()));
    }

    @Test
    public void junkTileScansSectionsAndDeletesTheChosenItems() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // One entry for each expected section: a 3000-byte apk, a 200-byte log, three files in an
        // ads folder and an empty folder.
        File apk = write(new File(root, "Download/game.apk"), 3000);
        File log = write(new File(root, "crash/error.log"), 200);
        File ads = new File(root, "adcache");
        write(new File(ads, "ad1.js"), 100);
        write(new File(ads, "ad2.js"), 50);
        write(new File(ads, "banner.png"), 400);
        File empty = new File(root, "Empty");
        assertTrue(empty.mkdirs());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.junk_cache_files).performClick();
        idle(100);
        TextView processing = activity.findViewById(R.id.tv_processing);
        // Up to 200 rounds of 20 ms real sleep plus 20 ms of looper time, about 4 s, for
        // tv_processing to read Available, which the test takes as the end of the scan.
        for (int i = 0; i < 200 && !"Available".contentEquals(processing.getText()); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("Available", processing.getText().toString());

        // Open the three closed sections (the first, ads junk, opens by itself).
        RecyclerView list = activity.findViewById(R.id.rv_junk);
        for (String section : new String[]{"Temporary files", "Log files", "Apk files"}) {
            rowTitled(list, section).performClick();
            idle(500);
        }
        List<String> rows = texts(list, new ArrayList<>());
        // Headers and items come out in one flat text list, so each item must fall between its own
        // header and the next one.
        int adsAt = rows.indexOf("Ads junk"), tempAt = rows.indexOf("Temporary files"),
                logAt = rows.indexOf("Log files"), apkAt = rows.indexOf("Apk files");
        assertTrue(rows.toString(), adsAt < rows.indexOf("Ads Cache") && rows.indexOf("Ads Cache") < tempAt);
        assertTrue(rows.toString(), tempAt < rows.indexOf("Empty") && rows.indexOf("Empty") < logAt);
        assertTrue(rows.toString(), logAt < rows.indexOf("error") && rows.indexOf("error") < apkAt);
        assertTrue(rows.toString(), apkAt < rows.indexOf("game"));
        // Ads folder counts all its entries: 100 + 50 + 400 bytes.
        assertTrue(rows.toString(), rows.get(rows.indexOf("Ads Cache") + 1).startsWith("550"));

        // Keep the log; clean the apk, the ads folder and the empty folder.
        rowTitled(list, "error").performClick();
        // Half a second lets the row's click take effect before cleaning starts.
        idle(500);
        activity.findViewById(R.id.junk_button).performClick();
        idle(100);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The animation fragment comes first; the loop then polls for up to 100 steps of 100 ms,
        // 10 s of looper time, for the result.
        assertTrue(shown instanceof JunkAnimationsFragment);
        for (int i = 0; i < 100 && !(shown instanceof ResultFragment); i++) {
            idle(100);
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        }
        assertTrue(String.valueOf(shown), shown instanceof ResultFragment);

        // The apk file is removed, as are both folders, adcache with its contents, while the
        // unticked log stays.
        assertFalse(apk.exists());
        assertFalse(empty.exists());
        assertFalse(ads.exists());
        assertTrue(log.exists());
    }

    public static class Collector {
        /**
         * Keyed by the last name of the reported path, so a folder is looked up by its own name,
         * such as web.
         */
        final Map<String, JunkFilesEvent> found = new HashMap<>();
        /**
         * Counts every event, so a second report under an already-seen name would still be
         * noticed.
         */
        int count;

        @Subscribe
        public void onEvent(JunkFilesEvent event) {
            found.put(new File(event.path).getName(), event);
            count++;
        }
    }

    @Test
    public void walkdirPutsApkBeforeLogAndReportsAJsFolderOnce() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "scan");
        // The name contains "log" but ends in .apk, and it must be classed as APK.
        write(new File(dir, "log.apk"), 10);
        write(new File(dir, "catalog.txt"), 20);
        write(new File(dir, "app.log"), 15);
        write(new File(dir, "notes.txt"), 30);
        // web holds two .js files and a .png; the folder is expected once as JS with all three
        // sizes summed, 10 + 20 + 70 = 100.
        write(new File(dir, "web/a.js"), 10);
        write(new File(dir, "web/b.js"), 20);
        write(new File(dir, "web/c.png"), 70);
        assertTrue(new File(dir, "hollow").mkdirs());

        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            // The assertions right after rely on walkdir posting its events before it returns, on
            // a fragment with no activity attached.
            new JunkFragment().walkdir(dir);
        } finally {
            EventBus.getDefault().unregister(collector);
        }

        assertEquals(JunkFilesEvent.FileType.APK, collector.found.get("log.apk").type);
        assertEquals(JunkFilesEvent.FileType.LOG, collector.found.get("app.log").type);
        // A name that merely contains "log" is a user's file.
        assertFalse(collector.found.containsKey("catalog.txt"));
        assertFalse(collector.found.containsKey("notes.txt"));
        assertEquals(JunkFilesEvent.FileType.JS, collector.found.get("web").type);
        assertEquals(100, collector.found.get("web").size);
        assertEquals(JunkFilesEvent.FileType.EMPTY, collector.found.get("hollow").type);
        // Four reports: log.apk, app.log, web and hollow; the .txt files and the files inside web
        // add none.
        assertEquals(4, collector.count);
    }
}
