/*
 * Deletes the cache files of the selected packages on a background thread started by the
 * constructor. The constructor keeps only entries with selected set and passes them to
 * doInBackground. That method walks each package's cache folder, derived from this app's own
 * external cache path, and sums the bytes it removed. The returned total is not passed on by the
 * constructor.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.dalvevan.clean.speed.highcleaner.device.helper.ExecutorController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheTask {

    public static final String LOG_TAG = CleanCacheTask.class.getName();

    private Context mContext;

    public CleanCacheTask(Context context, List<PackageInfo> packages) {
        this.mContext = context;
        // The work starts as soon as the object is built, on ExecutorController's executor; the
        // packages list is read there rather than copied up front.
        ExecutorController.getInstance().execute(() -> {
            List<PackageInfo> selectedPackages = new ArrayList<>();
            for (PackageInfo info : packages) {
                if (info.selected) {
                    selectedPackages.add(info);
                }
            }
            doInBackground(selectedPackages);
        });
    }

    protected Long doInBackground(List<PackageInfo> applications) {
        long allSize = 0;
        for (PackageInfo pkg : applications) {
            File cacheDir = getCacheDir(mContext, pkg.packageName);
            // getCacheDir returns null when the path can't be built, and such a package is
            // skipped.
            if (cacheDir != null)
                allSize += removeAllChildren(cacheDir);
        }
        return allSize;
    }

    // Deletes all files below filePath and returns the number of bytes removed.
    private long removeAllChildren(File filePath) {
        // length() gives 0 for a path that doesn't exist, so a missing cache folder returns 0
        // before any listing.
        long size = filePath.length();
        long removedSize = 0;
        if(size == 0) return 0;
        File[] files = filePath.listFiles();
        // listFiles returns null for a path that isn't a readable directory, and then nothing is
        // counted.
        if (files != null && filePath.exists()) {
            for (File f : files) {
                if (f.isFile()) {
                    // The size is counted before delete and the result of delete isn't checked, so
                    // files that stay still count toward the total.
                    removedSize += f.length();
                    f.delete();
                } else {
                    // Subfolders are emptied recursively, but the folders themselves are left in
                    // place.
                    removedSize += removeAllChildren(f);
                }
            }
        } else {
            return 0;
        }
        return removedSize;
    }

    /**
     * Goes two levels up from this app's external cache dir, then appends pkgName and cache. For
     * example, .../Android/data/<own package>/cache becomes .../Android/data/<pkgName>/cache.
     * Returns null when no external cache dir is available.
     */
    private File getCacheDir(Context context, String pkgName) {
        Uri mDefaultUri;
        try {
            mDefaultUri = Uri.fromFile(context.getExternalCacheDir().getParentFile().getParentFile());
            mDefaultUri = mDefaultUri.buildUpon().appendPath(pkgName).appendPath("cache").build();
        } catch (Exception e) {
            // Any exception while building the path, including a null external cache dir, yields
            // null.
            return null;
        }
        return new File(mDefaultUri.getPath());
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // True when external storage is mounted either read-write or read-only.
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }


}
