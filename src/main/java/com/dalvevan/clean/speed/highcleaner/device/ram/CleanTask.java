/*
 * Kills the background processes of a given app list on the shared pool and reports how much
 * memory that freed. The constructor queues doInBackground at once; it measures available memory,
 * kills, measures again and passes the result to onPostExecute on the same worker thread, so the
 * listener is called off the main thread.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalvevan.clean.speed.highcleaner.device.helper.ExecutorController;

import java.util.List;

public class CleanTask {
    public static final String LOG_TAG = CleanTask.class.getName();
    private ActivityManager am;
    private Context mContext;
    private ProgressListener mListener;
    private RamManager mRamManager;

    public CleanTask(final Context context, final RamManager ramManager, final ProgressListener listener, final List<ApplicationInfo> applications) {
        mContext = context;
        mListener = listener;
        mRamManager = ramManager;
        am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ExecutorController.getInstance().execute(() -> doInBackground(applications));
    }

    protected CleanResult doInBackground(final List<ApplicationInfo> applications) {
        String packageName = mContext.getPackageName();
        Long before = mRamManager.getAvailableMemory();
        for (ApplicationInfo info : applications) {
            // Apps with the system flag, and this app itself, are skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            if (info.packageName.equals(packageName)) {
                continue;
            }
            if (am != null) {
                am.killBackgroundProcesses(info.packageName);
            }
        }
        Long after = mRamManager.getAvailableMemory();
        long cleaned = after - before;
        float total = mRamManager.getTotalMemory();
        // The percent is cleaned divided by total in float, then truncated: 200,000,000 bytes
        // freed of 4,000,000,000 gives 5. It goes negative if available memory fell.
        final CleanResult result = new CleanResult(cleaned, (int) (cleaned / total * 100));
        onPostExecute(result);
        return result;
    }

    protected void onPostExecute(final CleanResult result) {
        mRamManager.mCleaning = false;
        mListener.onRamCleaned(result);
    }
}
