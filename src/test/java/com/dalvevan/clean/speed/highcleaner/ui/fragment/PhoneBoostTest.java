/*
 * Installs two apps, ALPHA and BETA, each with recent usage stats and a running process whose
 * memory ShadowProcessMemory serves, then drives the boost flow from the home tile. setUp builds
 * all of this before start(). Each test then opens the list through openBoostList and ticks rows
 * by their titles with rowTitled. The assertions follow the total through unticking, the SDK level
 * and a remade view. They also check that the accessibility dialog stops a boost and that only
 * ticked apps reach BoosterService. Finally, they check that the dialog does not come back after
 * the activity is rebuilt from saved state.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.ram.BoosterService;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.PermissionDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone boost from the home tile: the recently used apps with their memory, unticking, the
 * permission dialog, BoosterService stopping the chosen apps, the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoostTest.ShadowProcessMemory.class)
public class PhoneBoostTest extends HomeScreenTestBase {
    /**
     * Package names of the two fake apps; their labels are "Alpha" and "Beta", which is what
     * rowTitled matches.
     */
    private static final String ALPHA = "com.example.alpha";
    private static final String BETA = "com.example.beta";

    /** Robolectric answers getProcessMemoryInfo with null; this answers it from PSS_KB. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Dalvik PSS in kilobytes keyed by pid; the map is static, so setUp clears it before
         * refilling it for each test.
         */
        static final Map<Integer, Integer> PSS_KB = new HashMap<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per requested pid, in the same order; a pid missing from PSS_KB
            // reports 0 KB.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = PSS_KB.getOrDefault(pids[i], 0);
            }
            return infos;
        }
    }

    @Before
    public void setUp() {
        long now = System.currentTimeMillis();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        ShadowProcessMemory.PSS_KB.clear();
        // Pids are handed out in order, 1001 for ALPHA and 1002 for BETA; the GB test reuses 1001
        // to resize ALPHA.
        int pid = 1001;
        for (String packageName : Arrays.asList(ALPHA, BETA)) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.nonLocalizedLabel = packageName.equals(ALPHA) ? "Alpha" : "Beta";
            shadowOf(app.getPackageManager()).installPackage(info);
            // A usage window covering the last hour (3,600,000 ms), last used one minute ago with
            // one minute in the foreground; openBoostList expects exactly these two apps in the
            // list.
            ShadowUsageStatsManager usage = Shadow.extract(app.getSystemService(Context.USAGE_STATS_SERVICE));
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(packageName).setFirstTimeStamp(now - 3_600_000L).setLastTimeStamp(now)
                    .setLastTimeUsed(now - 60_000L).setTotalTimeInForeground(60_000L).build());
            ActivityManager.RunningAppProcessInfo process =
                    new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
            // The PSS put below for this pid is 200 * 1024 = 204,800 KB for ALPHA and 102,400 KB
            // for BETA, which makes a 300 MB total.
            processes.add(process);
            // Alpha uses 200 MB, Beta 100 MB.
            ShadowProcessMemory.PSS_KB.put(pid, packageName.equals(ALPHA) ? 200 * 1024 : 100 * 1024);
            pid++;
        }
        ShadowActivityManager am = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
        // The shadow returns this list as the running app processes, pairing each package with its
        // pid.
        am.setProcesses(processes);

        bindLocally(BoosterService.class);
        start();
    }

    @Test
    public void boostsTheTickedAppAndShowsTheResult() {
        openBoostList();
        // 300.0 is 200 MB + 100 MB shown without its unit; each row's size is its PSS turned from
        // KB into bytes, 209,715,200 for ALPHA, then formatted by the platform formatter.
        assertEquals("300.0", text(R.id.tv_size));
        // Each row shows its app's RAM, though the apps have no cache size.
        assertEquals(Formatter.formatFileSize(app, 200L * 1024 * 1024),
                ((TextView) rowTitled("Alpha").findViewById(R.id.txt_size)).getText().toString());
        // Rows start ticked, so this click unticks BETA; the no-apps test unticks both the same
        // way.
        rowTitled("Beta").performClick();

        // Accessibility missing: the dialog, whose button opens the accessibility settings.
        activity.findViewById(R.id.boost_button).performClick();
        idle(100);
        // The dialog lives in the current fragment's child manager, tagged with its class name.
        PermissionDialogFragment dialog = (PermissionDialogFragment) current().getChildFragmentManager()
                .findFragmentByTag(PermissionDialogFragment.class.getName());
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_positive).performClick();
        idle(100);
        // Reading this intent consumes it, so it does not turn up among the pages collected after
        // the boost.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        grantAccessibilityAndOverlay();
        activity.findViewById(R.id.boost_button).performClick();
        // With accessibility and overlay granted, the boost runs until the result screen replaces
        // the list.
        idleUntil(() -> current() instanceof ResultFragment);

        // Only Alpha's settings page was opened and only Alpha was stopped.
        List<String> pages = new ArrayList<>();
        // Drains every remaining started activity and keeps each intent's package part, so a page
        // for BETA would show up as an extra entry.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            pages.add(intent.getData().getSchemeSpecificPart());
        }
        assertEquals(Arrays.asList(ALPHA), pages);
        ShadowActivityManager am = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
        // The shadow keeps the last package passed to killBackgroundProcesses, here ALPHA.
        assertEquals(ALPHA, am.getBackgroundPackage());

        assertEquals(app.getString(R.string.boost), text(R.id.tv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_boost).getVisibility());
        // The result repeats the list's 300.0 although BETA was unticked; at the test's default
        // SDK, unticking leaves the total alone.
        assertEquals("300.0", text(R.id.tv_size));
        assertEquals("MB", text(R.id.tv_sign));
        assertTrue(text(R.id.tv_ram).contains("/"));
    }

    @Test
    public void boostWithNoAppTickedShowsToast() {
        grantAccessibilityAndOverlay();
        openBoostList();
        rowTitled("Alpha").performClick();
        rowTitled("Beta").performClick();

        activity.findViewById(R.id.boost_button).performClick();
        idle(100);

        assertEquals(app.getString(R.string.clean_no_apps), ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof SpeedUpFragment);
    }

    @Test
    public void listTotalKeepsItsUnitFollowsTicksOnApi23AndIsSummedAnewWhenShownAgain() {
        // Alpha uses 2 GB: 2.1 GB in all.
        ShadowProcessMemory.PSS_KB.put(1001, 2 * 1024 * 1024);
        openBoostList();
        // ALPHA now has 2,097,152 KB: 2048 MB + 100 MB = 2148 MB, and 2148 / 1024 ≈ 2.10 shows as
        // 2.1 in GB.
        assertEquals("2.1", text(R.id.tv_size));
        assertEquals("GB", text(R.id.tv_sign));

        // On API 23 unticking Beta takes its 100 MB off the total.
        int sdk = Build.VERSION.SDK_INT;
        // The override covers only the click and is restored in finally, so a throw cannot leave
        // later code on API 23.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            rowTitled("Beta").performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // 2048 MB alone is exactly 2.0, still shown in GB.
        assertEquals("2.0", text(R.id.tv_size));

        // Another screen over the list, then back to it: its view is made again.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, new Fragment()).addToBackStack(null).commit();
        idle(100);
        // Popping the blank fragment off the back stack brings the list fragment back, which
        // builds its view again.
        activity.getSupportFragmentManager().popBackStack();
        idle(1200);
        assertTrue(current() instanceof SpeedUpFragment);
        // The remade view sums both apps again, giving 2.1 instead of the 2.0 left after the
        // untick.
        assertEquals("2.1", text(R.id.tv_size));
    }

    @Test
    public void permissionDialogRestoredAfterTheProcessWasKilledClosesItself() {
        openBoostList();
        activity.findViewById(R.id.boost_button).performClick();
        idle(100);

        // The system kills the app in the background and later restores the screen.
        Bundle state = new Bundle();
        // The bundle receives the saved state of the activity and its fragments while the
        // permission dialog from the boost click is up; setup(state) below rebuilds from it.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        activity = controller.get();
        idle(1200);

        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog was created or the latest one is no longer showing.
        assertFalse(shown != null && shown.isShowing());
    }

    /**
     * Opens the boost list from the home tile, runs 1200 ms of looper time for it, then requires
     * exactly the two apps.
     */
    private void openBoostList() {
        activity.findViewById(R.id.optimize_boost).performClick();
        idle(1200);
        assertTrue(current() instanceof SpeedUpFragment);
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private void grantAccessibilityAndOverlay() {
        // Only the enabled-services entry is written; together with the overlay grant, this lets
        // the boost run without its dialog.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.AccessibilityService");
        ShadowSettings.setCanDrawOverlays(true);
    }

    private View rowTitled(String title) {
        // Delegates to the base class lookup, limited to the apps list.
        return rowTitled(activity.findViewById(R.id.rv_apps), title);
    }
}
