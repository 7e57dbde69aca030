/*
 * Reads device memory figures and starts the background tasks that clean, list running apps and
 * list installed packages. The mCleaning flag makes both clean methods refuse to start another
 * CleanTask while one is running.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class RamManager {
    private Context mContext;
    private ActivityManager am;
    // Set while a CleanTask runs; the task clears it before it reports.
    volatile boolean mCleaning;
    private PackageManager pm;

    public RamManager(final Context context) {
        mContext = context;
        am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        pm = mContext.getPackageManager();
    }

    public long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Both memory figures are in bytes; a fresh MemoryInfo is filled on each call, so each
        // value is read at the moment of the call.
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public boolean cleanAllMemory(final ProgressListener listener) {
        // The installed list is fetched even when a clean is already running; true means a task
        // was started.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        if (!mCleaning) {
            mCleaning = true;
            new CleanTask(mContext, this, listener, packages);
            return true;
        }
        return false;
    }

    public boolean cleanApps(final ProgressListener listener,
                             final List<PackageInfo> packagesInfo) {
        // Packages that are no longer installed are dropped; false comes back, and no task starts,
        // when none remain or a clean is already running.
        List<ApplicationInfo> packages = new ArrayList<>();
        for (PackageInfo info : packagesInfo) {
            try {
                ApplicationInfo ainfo = pm.getApplicationInfo(info.packageName, 0);
                if (ainfo != null) {
                    packages.add(ainfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!packages.isEmpty() && !mCleaning) {
            mCleaning = true;
            new CleanTask(mContext, this, listener, packages);
            return true;
        }
        return false;
    }

    public void getPackagesName(final PackagesStrLoadedListener listener) {
        new GetPackagesNames(mContext, listener);
    }

    public void getRunningApplications(final PackagesLoadedListener listener) {
        new GetRunningProcessesTask(mContext, listener);
    }

    /**
     * Called once per scanned process, then once more at the end with a null package.
     */
    public interface PackagesLoadedListener {
        void onPackageLoaded(PackageInfo packageInfo, int currentIndex, int totalCount);
    }

    public interface PackagesStrLoadedListener {
        void onPackageLoaded(List<String> packageInfo);
    }

}
