/*
 * Measures the cache size of every user-installed app and reports each result to a
 * PackageInfoListener from background threads. The constructor starts doInBackground on
 * ExecutorController, and that method builds a PackageInfo with the label and package name for
 * each app. On API 26 and up it queries StorageStatsManager in a separate executor task; below
 * that it calls PackageManager.getPackageSizeInfo through reflection with a CheckPackageState
 * binder callback. Each report carries the app's index and the list size, and reports may arrive
 * out of order. An empty list yields a single report with null info and position -1.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.Log;

import cleaner.com.accessibilitycorelib.model.Application;

import com.dalvevan.clean.speed.highcleaner.device.helper.ExecutorController;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class GetPackagesCacheTask {

    public static final String LOG_TAG = GetPackagesCacheTask.class.getName();
    /**
     * Receives every cache report; it is called from executor threads or binder threads, not the
     * main thread.
     */
    private PackageInfoListener mListener;

    PackageManager packageManager;

    private Context context;

    public GetPackagesCacheTask(Context context, PackageInfoListener mListener) {
        this.packageManager = context.getPackageManager();
        this.mListener = mListener;
        this.context = context;
        ExecutorController.getInstance().execute(() -> doInBackground());
    }


    protected void doInBackground() {

        List<Application> packages = Utils.getUserInstallApplications(context);
        Log.e("MyTest", packages.size() + " size clean");
        // Nothing to scan: the end is reported at once (the last position of an empty list is -1),
        // or the caller would wait for reports that never come.
        if (packages.isEmpty()) {
            mListener.onCacheSizeUpdated(null, -1, 0);
        }

        for (int count = 0; count < packages.size(); count++) {
            Application pkg = packages.get(count);
            PackageInfo packageInfo = new PackageInfo();

            ApplicationInfo ai = null;
            try {
                // If the lookup fails, appName stays null but the package is still measured.
                ai = packageManager.getApplicationInfo(pkg.getPackageName(), PackageManager.GET_META_DATA);
                packageInfo.appName = packageManager.getApplicationLabel(ai).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            packageInfo.packageName = pkg.getPackageName();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Passes the index and list size through so each report can say how far the
                    // scan has got.
                    getInfoSizeForAndroidO(packageInfo.packageName, packageInfo, count, packages.size());
                } else {

                    // getPackageSizeInfo is reached by reflection because it isn't part of the
                    // public SDK; any failure is caught below, and that package then gets no
                    // report.
                    Method getPackageSizeInfoMethod = packageManager.getClass().getMethod(
                            "getPackageSizeInfo", String.class,
                            IPackageStatsObserver.class);
                    getPackageSizeInfoMethod.invoke(packageManager,
                            packageInfo.packageName,
                            new CheckPackageState(mListener, packageInfo, packages.size(), count));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void getInfoSizeForAndroidO(String packageName, PackageInfo packageInfo, int count, int size) {
        // Every package gets its own executor task, so results can reach the listener in any
        // order.
        ExecutorController.getInstance().execute(() -> {
            StorageStatsManager mStorageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = mStorageManager.getStorageVolumes();
            UserHandle mUserHandle = Process.myUserHandle();

            // The listener is called once for each volume that answers, each time with the same
            // PackageInfo and a new cacheSize; with two volumes, the same index is reported twice
            // and the last value wins.
            for (StorageVolume storageVolume : storageVolumes) {
                try {
                    String uuidStr = storageVolume.getUuid();
                    // A volume whose UUID is null or not in canonical form, such as the primary
                    // volume, is queried under StorageManager.UUID_DEFAULT.
                    UUID uuid = isValidUUID(uuidStr) ? UUID.fromString(uuidStr) : StorageManager.UUID_DEFAULT;
                    StorageStats mStorageStats = mStorageStatsManager.queryStatsForPackage(uuid,packageName,mUserHandle);
                    packageInfo.cacheSize = mStorageStats.getCacheBytes();
                    // stats is set only on the pre-26 path by CheckPackageState.
                    packageInfo.stats = null;
                    mListener.onCacheSizeUpdated(packageInfo, count, size);
                    Log.e("MyTest", packageName);
                    Log.e("AppLog", "getAppBytes:" + Formatter.formatShortFileSize(context, mStorageStats.getAppBytes())
                            + " getCacheBytes:" + Formatter.formatShortFileSize(context, mStorageStats.getCacheBytes())
                            + " getDataBytes:" + Formatter.formatShortFileSize(context, mStorageStats.getDataBytes()));
                    Log.e("AppLog", "=======================================================================================");
                } catch (PackageManager.NameNotFoundException | IOException e) {
                    // A volume that fails the query sends no report, so a package on a volume that
                    // fails sends fewer reports than volumes.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * True only when the string survives a parse-and-format round trip. A short volume id such as
     * "1234-ABCD" fails to parse, and an uppercase UUID parses but formats back in lowercase, so
     * both give false.
     */
    public static boolean isValidUUID(String uuid) {
        if (uuid == null) {
            return false;
        }

        try {
            UUID uuidObj = UUID.fromString(uuid);
            String formattedUUID = uuidObj.toString();

            return formattedUUID.equals(uuid);

        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Binder callback for the pre-API-26 path. It reports the internal and external cache sizes
     * together, whatever the value of succeeded.
     */
    private class CheckPackageState extends
            IPackageStatsObserver.Stub {

        private PackageInfoListener mListener;
        /**
         * Position of this package and size of the whole list, echoed unchanged to the listener.
         */
        private int mTotal, mIndex;
        private PackageInfo mInfo;

        public CheckPackageState(PackageInfoListener listener, PackageInfo info, int total, int idx) {
            super();
            this.mListener = listener;
            this.mInfo = info;
            this.mIndex = idx;
            this.mTotal = total;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pkgStats, boolean succeeded)
                throws RemoteException {
            mInfo.stats = pkgStats;
            // Internal and external cache sizes are added; for example, 4096 plus 1024 gives a
            // cacheSize of 5120 bytes.
            mInfo.cacheSize = pkgStats.cacheSize + pkgStats.externalCacheSize;
            mListener.onCacheSizeUpdated(mInfo, mIndex, mTotal);
        }

    }
}
