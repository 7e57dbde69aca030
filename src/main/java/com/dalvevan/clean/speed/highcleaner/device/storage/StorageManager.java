package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Reads free and total space in bytes for the internal data partition and the primary external
 * storage through StatFs.
 */
public class StorageManager {

    public static final String LOG_TAG = StorageManager.class.getName();

    private Context mContext;

    public StorageManager(Context context) {
        super();
        mContext = context;
    }

    /**
     * check whether external storage is mounted
     *
     * @return true if external memory is available
     */
    public boolean externalMemoryAvailable() {
        // Only the fully mounted state counts, so storage mounted read-only also reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * get available internal memory size
     *
     * @return size
     */
    public long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        //noinspection deprecation
        long blockSize = stat.getBlockSize();
        //noinspection deprecation
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int; 1,000,000 free blocks of
        // 4096 bytes gives 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * get total internal memory size
     *
     * @return total internal memory size
     */
    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        //noinspection deprecation
        long blockSize = stat.getBlockSize();
        //noinspection deprecation
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * get available external memory size
     *
     * @return if external memory available return the size otherwise -1
     */
    public long getAvailableExternalMemorySize() {
        // -1 means external storage is not mounted, so callers must check for a negative value
        // before showing it as a size.
        long availableExternalMemorySize = -1;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            //noinspection deprecation
            long blockSize = stat.getBlockSize();
            //noinspection deprecation
            long availableBlocks = stat.getAvailableBlocks();
            availableExternalMemorySize = availableBlocks * blockSize;
        }
        return availableExternalMemorySize;
    }
    public long getTotalExternalMemorySize() {
        // Returns -1 when external storage is not mounted, like the available-size method.
        long totalExternalMemorySize = -1;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            //noinspection deprecation
            long blockSize = stat.getBlockSize();
            //noinspection deprecation
            long totalBlocks = stat.getBlockCount();
            totalExternalMemorySize = totalBlocks * blockSize;
        }
        return totalExternalMemorySize;
    }

    public void getAppsCache(PackageInfoListener listener) {
        // No reference to the task is kept here; results reach the caller only through the
        // listener.
        new GetPackagesCacheTask(mContext, listener);
    }
}
