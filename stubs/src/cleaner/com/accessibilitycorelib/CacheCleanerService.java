/*
 * Stand-in for CacheCleanerService of the cleaner.com.accessibilitycorelib library (not served): an
 * overlay service that empties the given apps' caches one after another (see AppsOverlayService
 * for the run). Each app's cache folders are emptied: the one on external storage
 * (Android/data/<package>/cache) and the internal one when it can be reached.
 */
package cleaner.com.accessibilitycorelib;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import java.io.File;
import java.util.List;

public abstract class CacheCleanerService extends AppsOverlayService {

    /** Empties the apps' caches, last element first, then calls callback.success(). */
    public void clean(List<Application> apps, ServiceResultCallback callback) {
        startRun(apps, callback);
    }

    /** Called when a clean starts, with the overlay shown. */
    protected abstract void cleanSetup();

    @Override
    final void runSetup() {
        cleanSetup();
    }

    @Override
    final void handleApp(String packageName) {
        File external = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + packageName + "/cache");
        emptyFolder(external);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            if (info.dataDir != null) {
                emptyFolder(new File(info.dataDir, "cache"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Uninstalled meanwhile: nothing left to empty.
        }
    }

    /** Deletes everything inside folder, keeping the folder itself. */
    private static void emptyFolder(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                emptyFolder(child);
            }
            child.delete();
        }
    }
}
