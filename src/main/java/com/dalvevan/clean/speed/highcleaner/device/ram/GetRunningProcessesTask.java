/*
 * Finds running apps and their memory use, reporting to a RamManager listener from the shared
 * pool. The constructor picks the path by SDK level: below Android N, doInBackground lists running
 * app processes through the AndroidProcesses library, converts each one and reports per process
 * and once at the end; on N and later getUsageStatsList runs. The index field is shared so
 * progress calls can report the current position.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.dalvevan.clean.speed.highcleaner.device.helper.ExecutorController;
import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class GetRunningProcessesTask {
    public static final String LOG_TAG = GetRunningProcessesTask.class.getName();
    private ActivityManager am;
    private UsageStatsManager usageStatsManager;
    private PackageManager pm;
    private Context mContext;
    private RamManager.PackagesLoadedListener mListener;
    private List<AndroidAppProcess> processes;
    private List<ActivityManager.RunningTaskInfo> processInfos;
    private int index;


    public GetRunningProcessesTask(final Context context, final RamManager.PackagesLoadedListener listener) {
        mContext = context;
        pm = mContext.getPackageManager();
        am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        mListener = listener;
        ExecutorController.getInstance().execute(() -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                doInBackground();
            } else {
                getUsageStatsList();
            }
        });
    }


    public List<UsageStats> getUsageStatsList() {
        Log.d("RunningTasksManager", "start");
        // At most 20 running tasks are read; each one's base activity is logged, and the method
        // returns null without calling the listener.
        processInfos = am.getRunningTasks(20);
        Log.d("RunningTasksManager", "start = " + processInfos.size());
        for (ActivityManager.RunningTaskInfo info : processInfos) {
            Log.d("RunningTasksManager", "info = " + info.baseActivity);
        }
        return null;
    }

    protected List<PackageInfo> doInBackground() {
        processes = AndroidProcesses.getRunningAppProcesses();
        List<PackageInfo> applications = new ArrayList<>();
        for (index = 0; index < processes.size(); index++) {
            AndroidAppProcess process = processes.get(index);
            try {
                PackageInfo applicationInfo = convert(process);
                // Progress is reported for every resolved process, with a null value for this app
                // or a system package; a process whose package can't be found is skipped with no
                // report.
                onProgressUpdate(applicationInfo);
                if (applicationInfo != null) {
                    applications.add(applicationInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        onPostExecute(applications);
        return applications;
    }

    protected void onProgressUpdate(final PackageInfo... values) {
        if (mListener != null) {
            mListener.onPackageLoaded(values[0], index, processes.size());
        }
    }

    protected void onPostExecute(final List<PackageInfo> applicationInfos) {
        if (mListener != null) {
            // The end call passes null with currentIndex equal to totalCount, while scan calls
            // always have index below the process count, so a listener can tell the end apart;
            // with no processes only (null, 0, 0) arrives.
            mListener.onPackageLoaded(null, applicationInfos.size(), applicationInfos.size());
        }
    }

    private PackageInfo convert(AndroidAppProcess process) throws PackageManager.NameNotFoundException {
        PackageInfo application = new PackageInfo();
        android.content.pm.PackageInfo packageInfo = process.getPackageInfo(mContext, 0);
        // This app itself and packages that isSystem matches yield null, which the caller leaves
        // out of the list.
        if (mContext.getPackageName().equals(packageInfo.packageName)) {
            return null;
        }
        if (!isSystem(packageInfo)) {
            application.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            application.packageName = process.getPackageName();
            application.icon = packageInfo.applicationInfo.loadIcon(pm);
            application.ramSize = getRam(process);
        } else {
            return null;
        }
        return application;
    }

    private long getRam(AndroidAppProcess process) {
        long ramSize = 0;
        Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{process.pid});
        for (int i = 0; i < memoryInfoArray.length; i++) {
            // One pid is queried, so one entry comes back; its total PSS is in kilobytes, and
            // times 1024 gives bytes, e.g. 20,000 kB is 20,480,000 bytes.
            ramSize = memoryInfoArray[i].getTotalPss() * 1024;
        }
        return ramSize;
    }

    private boolean isSystem(android.content.pm.PackageInfo info) {
        String pkgName = info.packageName;
        // Matched by name only, not by the system flag; the prefix has no trailing dot, so any
        // name starting with com.android counts.
        return pkgName.equals("android")
                || pkgName.equals("android.process.acore")
                || pkgName.equals("system")
                || pkgName.startsWith("com.android");
    }
}
