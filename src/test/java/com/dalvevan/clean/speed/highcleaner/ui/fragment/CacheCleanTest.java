/*
 * Runs the cache cleaner through MainActivity with packages installed on the shadow package
 * manager and their cache sizes registered in the shadow StorageStatsManager. It then checks the
 * listed rows, the selected total, which files were removed and the screen that follows. setUp
 * gives the device a primary volume, binds CleanCacheService locally, marks the app's
 * accessibility service enabled and allows overlays, all before any test calls start. Two tests
 * subscribe to the EventBus to count the scan's PackageEvent and FinishEvent posts directly. One
 * test pauses the Choreographer to step the cleaning animation across a leave-and-return.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.CleanCacheService;
import com.dalvevan.clean.speed.highcleaner.helper.events.FinishEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.PackageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cache clean from the home tile: the scan through StorageStatsManager, the threshold, unticking,
 * CleanCacheService emptying the chosen caches, the result screen with the total.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanTest extends HomeScreenTestBase {
    private static final String ALPHA = "com.example.alpha";
    private static final String BETA = "com.example.beta";
    /**
     * One MiB in bytes; 5 * MB is 5242880, which the selection total shows as "5.0 MB".
     */
    private static final long MB = 1024 * 1024;

    @Before
    public void setUp() {
        ShadowStorageManager storage = Shadow.extract(app.getSystemService(Context.STORAGE_SERVICE));
        // The primary volume has no file system uuid: its stats are under StorageManager.UUID_DEFAULT.
        storage.addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setFsUuid(null).build());
        // A bind to CleanCacheService from the app is answered with a locally created instance, so
        // cleaning runs inside the test process.
        bindLocally(CleanCacheService.class);
        // The app's own accessibility service is listed as enabled, and overlay drawing is
        // allowed, before the activity starts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.AccessibilityService");
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void cleansTheTickedCacheAndShowsItsTotal() throws IOException {
        install(ALPHA, "Alpha", 5 * MB);
        install(BETA, "Beta", 2 * MB);
        // Only Alpha's folder is expected to be emptied, since Beta is unticked below.
        File alphaCache = cacheFile(ALPHA);
        File betaCache = cacheFile(BETA);
        start();

        activity.findViewById(R.id.clean_cache).performClick();
        // Gives the click's fragment switch time to run before the list is looked up.
        idle(100);
        RecyclerView list = activity.findViewById(R.id.rv_cache_apps);
        // The test treats both rows being present and the clean button becoming visible as the end
        // of the scan.
        idleUntil(() -> list.getAdapter().getItemCount() == 2
                && activity.findViewById(R.id.clean_cache_button).getVisibility() == View.VISIBLE);
        idle(100);

        // Clicking Beta's row unticks it, leaving only Alpha's 5 MB in the selected total.
        rowTitled(list, "Beta").performClick();
        assertEquals("5.0 MB", text(R.id.selected_size));
        activity.findViewById(R.id.clean_cache_button).performClick();
        idleUntil(() -> current() instanceof ResultFragment);

        assertEquals(app.getString(R.string.clean), text(R.id.tv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_clean).getVisibility());
        // The result splits the total into number and unit: 5 with no decimals, and MB.
        assertEquals("5", text(R.id.tv_size_cache));
        assertEquals("MB", text(R.id.tv_sign_cache));
        // Alpha's cache folder still exists but is empty, while Beta's file is untouched.
        assertEquals(0, alphaCache.getParentFile().list().length);
        assertTrue(betaCache.exists());
    }

    @Test
    public void withNoOtherAppsTheScanEndsAndTheResultFollows() {
        // No other package is installed, so the scan has nothing to list; the result screen is
        // still expected.
        start();
        activity.findViewById(R.id.clean_cache).performClick();
        idleUntil(() -> current() instanceof ResultFragment);
        assertEquals(app.getString(R.string.clean), text(R.id.tv_name));
    }

    @Test
    public void comingBackDuringTheAnimationRunsItAgainFromItsStartAndOnce() {
        // Frames come with the clock, so the animation (about 5 s for its three demo apps) takes
        // its time while the looper runs in small steps.
        ShadowChoreographer.setPaused(true);
        start();
        activity.findViewById(R.id.clean_cache).performClick();
        idleUntil(() -> current() instanceof RazorAnimationsFragment);
        List<Fragment> results = new ArrayList<>();
        // Records every ResultFragment created, so a stale earlier run that also reached the
        // result would show up as a second entry.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                if (f instanceof ResultFragment) results.add(f);
            }
        }, false);
        // 3.5 s into the roughly 5 s animation, so it is still running when the user leaves.
        frames(3500);

        // The user leaves and comes back: the earlier run does not end the new one early.
        controller.pause().stop().saveInstanceState(new Bundle()).start().resume();
        // 3.5 + 3 = 6.5 s is past where the first run would have ended, so the animation still
        // showing means it started again.
        frames(3000);
        assertTrue(current() instanceof RazorAnimationsFragment);
        // Five more seconds give the restarted run time to finish.
        frames(5000);
        assertTrue(current() instanceof ResultFragment);
        // Exactly one result, even though two runs began.
        assertEquals(1, results.size());
    }

    /**
     * Steps the looper in 100 ms slices so paused Choreographer frames arrive with the clock; 3500
     * gives 35 steps, and a value that is not a multiple of 100 rounds up.
     */
    private void frames(long ms) {
        for (long done = 0; done < ms; done += 100) {
            idle(100);
        }
    }

    /** Collects the scan's events on the posting thread. */
    public static class ScanEvents {
        /**
         * Synchronised because EventBus's default mode calls subscribers on whichever thread
         * posts, which need not be the test thread.
         */
        final List<String> listed = Collections.synchronizedList(new ArrayList<>());
        /**
         * Counts FinishEvents; more than one would mean the scan ended twice.
         */
        final AtomicInteger finishes = new AtomicInteger();

        @Subscribe
        public void onPackage(PackageEvent event) {
            listed.add(event.packageInfo.packageName);
        }

        @Subscribe
        public void onFinish(FinishEvent event) {
            finishes.incrementAndGet();
        }
    }

    @Test
    public void scanListsCachesAbove100BytesAndFinishesAtTheLastApp() {
        install(ALPHA, "Alpha", 5 * MB);
        // 101 bytes is just above the 100-byte threshold, so Beta is listed.
        install(BETA, "Beta", 101);
        // Scanned last: too small to list, yet its report ends the scan.
        install("com.example.gamma", "Gamma", 100);
        start();
        ScanEvents events = new ScanEvents();
        EventBus.getDefault().register(events);
        try {
            activity.findViewById(R.id.clean_cache).performClick();
            // Waits for both the single finish and the two listed packages, whichever arrives
            // last.
            idleUntil(() -> events.finishes.get() == 1 && events.listed.size() == 2);
            // An extra 0.5 s lets a late second FinishEvent or an extra PackageEvent arrive before
            // the asserts below.
            idle(500);

            assertEquals(1, events.finishes.get());
            // Sorted because the test does not fix the order in which apps are reported.
            Collections.sort(events.listed);
            assertEquals(java.util.Arrays.asList(ALPHA, BETA), events.listed);
        } finally {
            // Unregistered in finally so the subscriber is never left on the shared default bus
            // for later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void anAppWithAStyledLabelIsListedAndTheScanGoesOn() {
        // A bold span makes the label a Spanned rather than a plain String; the row is expected to
        // show its plain text.
        SpannableString styled = new SpannableString("Alpha");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        install(ALPHA, styled, 5 * MB);
        install(BETA, "Beta", 2 * MB);
        start();

        activity.findViewById(R.id.clean_cache).performClick();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.rv_cache_apps);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        idle(100);
        // rowTitled throws when no row reads "Alpha", so this call is the assertion.
        rowTitled(list, "Alpha");
    }

    /**
     * Registers the package and its cache size under UUID_DEFAULT for this user, the key the
     * primary volume set up above uses.
     */
    private void install(String packageName, CharSequence label, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        ShadowStorageStatsManager statsManager = Shadow.extract(app.getSystemService(StorageStatsManager.class));
        statsManager.addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** A file in the app's cache folder on external storage, where CleanCacheService empties it. */
    private File cacheFile(String packageName) throws IOException {
        // mkdirs returns false when the folder already exists, so the assert also requires a fresh
        // folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
        assertTrue(folder.mkdirs());
        File file = new File(folder, "cached.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 4096 zero bytes, so the folder is non-empty before cleaning.
            out.write(new byte[4096]);
        }
        return file;
    }
}
