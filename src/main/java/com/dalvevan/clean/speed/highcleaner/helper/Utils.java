package com.dalvevan.clean.speed.highcleaner.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.view.WindowManager;

import cleaner.com.accessibilitycorelib.model.Application;

import com.dalvevan.clean.speed.highcleaner.device.helper.ExecutorController;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Device checks and small helpers shared by the screens.
 */
public class Utils {

    /**
     * True when the Facebook app's login screen can be started on this device.
     */
    public static boolean canResolveFacebookApp(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity"));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * True when one of this app's accessibility services is enabled.
     */
    public static boolean hasAccessibilityPermission(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }

    /** How far back an app's last use counts as recent for the boost list. */
    public static final long RECENT_APPS_PERIOD_MS = 24 * 60 * 60 * 1000L;

    /**
     * Apps used within RECENT_APPS_PERIOD_MS according to usage stats (needs usage access), other
     * than this app and system apps, each with the memory its running processes use (0 when none
     * runs) and the pid of its first running process.
     */
    public static List<Application> getRunRecentlyApps(Context context) {
        List<Application> apps = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return apps;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                now - RECENT_APPS_PERIOD_MS, now);
        if (stats == null) {
            return apps;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        PackageManager pm = context.getPackageManager();
        Set<String> seen = new HashSet<>();
        for (UsageStats usage : stats) {
            String packageName = usage.getPackageName();
            if (usage.getLastTimeUsed() < now - RECENT_APPS_PERIOD_MS
                    || packageName.equals(context.getPackageName()) || !seen.add(packageName)) {
                continue;
            }
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            int pid = 0;
            long memory = 0;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (belongsTo(process, packageName)) {
                        if (pid == 0) {
                            pid = process.pid;
                        }
                        memory += getMemoryOfApp(context, process.pid);
                    }
                }
            }
            Application app = new Application(pid, packageName);
            app.setSize(memory);
            apps.add(app);
        }
        return apps;
    }

    private static boolean belongsTo(ActivityManager.RunningAppProcessInfo process, String packageName) {
        if (process.pkgList != null) {
            for (String pkg : process.pkgList) {
                if (packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return packageName.equals(process.processName)
                || (process.processName != null && process.processName.startsWith(packageName + ":"));
    }

    /**
     * The apps as list rows: label and icon from the package manager (the name itself when it is
     * not an installed package), size as RAM, all selected.
     */
    public static List<PackageInfo> applicationToPackageInfo(Context context, List<Application> apps) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = new ArrayList<>();
        for (Application app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app.getPackageName();
            info.ramSize = app.getSize();
            info.selected = true;
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(app.getPackageName(), 0);
                info.appName = pm.getApplicationLabel(applicationInfo).toString();
                info.icon = pm.getApplicationIcon(applicationInfo);
                info.dataDir = applicationInfo.dataDir;
            } catch (PackageManager.NameNotFoundException e) {
                info.appName = app.getPackageName();
            }
            infos.add(info);
        }
        return infos;
    }

    public static Locale getCurrentLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * Records that a boost or clean ran without the overlay services, which support English only.
     */
    public static void sendNotSupportLocale(Context context) {
        Logger.logFacebookEvent("NOT_SUPPORTED_LOCALE_" + getCurrentLocale(context).getLanguage());
    }

    public interface RunningProcessesListener {
        /** Process name to pid. */
        void onProcessesLoaded(Map<String, Integer> processes);
    }

    /**
     * Reads the running app processes from /proc (Android 6 and older allow it) on the shared
     * pool and hands them, without this app's own, to listener on the main thread.
     */
    public static void getRunningProcessesForAndroid_6(RunningProcessesListener listener, Context context) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String ownPackage = context.getPackageName();
        ExecutorController.getInstance().execute(() -> {
            Map<String, Integer> processes = new HashMap<>();
            for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
                if (!ownPackage.equals(process.getPackageName())) {
                    processes.put(process.name, process.pid);
                }
            }
            mainHandler.post(() -> listener.onProcessesLoaded(processes));
        });
    }

    /** Memory (total PSS) of the process, in bytes; 0 when it cannot be read. */
    public static long getMemoryOfApp(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        return infos[0].getTotalPss() * 1024L;
    }

    /** Installed apps that are not system apps, without this app. */
    public static List<Application> getUserInstallApplications(Context context) {
        List<Application> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                Application app = new Application();
                app.setPackageName(info.packageName);
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Empties the external cache folder (Android/data/&lt;package&gt;/cache) of every user app,
     * which storage write access allows below Android 6.
     */
    public static void clearCache(Context context) {
        for (Application app : getUserInstallApplications(context)) {
            deleteChildren(new File(Environment.getExternalStorageDirectory(),
                    "Android/data/" + app.getPackageName() + "/cache"));
        }
    }

    private static void deleteChildren(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /**
     * Elapsed time as hours, minutes and seconds: 3723000 ms is "01:02:03".
     */
    public static String getTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Elapsed time as minutes and seconds: 65000 ms is "01:05", an hour and more counts on in minutes.
     */
    public static String getTimeMinute(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Paints the status bar of the activity's window in the given colour.
     */
    public static void setStatusBarGradiant(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * A content:// Uri for the file at path through the app's FileProvider
     * (authority "<package>.provider", external storage root); deleting it deletes the file.
     */
    public static Uri getFileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /**
     * True when accessibility is switched on and one of this app's accessibility services is in
     * the enabled list.
     */
    public static boolean checkIsAccessibilitySet(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        return enabled == 1 && hasAccessibilityPermission(context);
    }
}
