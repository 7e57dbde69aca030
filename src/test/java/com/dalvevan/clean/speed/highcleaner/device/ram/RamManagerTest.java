/*
 * Checks, under Robolectric, that RamManager.cleanApps starts work only when at least one listed
 * package is installed, and that it then stops that package in the background. Each test builds a
 * package list with app, passes a callback that counts a latch down, and reads the package the
 * shadow ActivityManager recorded.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RamManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the project's own PackageInfo, not the Android class of the same name, with only the
     * package name set.
     */
    private static PackageInfo app(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        return info;
    }

    @Test
    public void cleanAppsStopsOnlyInstalledPackages() throws Exception {
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Only this package is known to the shadow package manager; "com.example.gone" is not, so
        // it must be skipped.
        shadowOf(context.getPackageManager()).installPackage(installed);

        CountDownLatch done = new CountDownLatch(1);
        boolean started = new RamManager(context).cleanApps(result -> done.countDown(),
                Arrays.asList(app("com.example.installed"), app("com.example.gone")));

        assertTrue(started);
        // The callback arrives asynchronously; the 10 s bound fails the test instead of hanging if
        // it never comes.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The installed package is the one RamManager is expected to hand to the ActivityManager
        // for its background stop.
        assertEquals("com.example.installed", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void cleanAppsStartsNothingWhenNoPackageIsInstalled() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        boolean started = new RamManager(context).cleanApps(result -> done.countDown(),
                Arrays.asList(app("com.example.gone"), app("com.example.gone2")));

        assertFalse(started);
        // This short wait must time out: with nothing to stop, the callback is expected never to
        // run and no package to be recorded.
        assertFalse(done.await(300, TimeUnit.MILLISECONDS));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertNull(shadowOf(am).getBackgroundPackage());
    }
}
