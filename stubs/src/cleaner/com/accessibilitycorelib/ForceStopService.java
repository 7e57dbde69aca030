/*
 * Stand-in for ForceStopService of the cleaner.com.accessibilitycorelib library (not served): an
 * overlay service that stops the given apps one after another (see AppsOverlayService for the
 * run). Each app is stopped with ActivityManager.killBackgroundProcesses.
 */
package cleaner.com.accessibilitycorelib;

import android.app.ActivityManager;
import android.content.Context;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import java.util.List;

public abstract class ForceStopService extends AppsOverlayService {

    /** Stops the apps, last element first, then calls callback.success(). */
    public void boost(List<Application> apps, ServiceResultCallback callback) {
        startRun(apps, callback);
    }

    /** Called when a boost starts, with the overlay shown. */
    protected abstract void boostSetup();

    @Override
    final void runSetup() {
        boostSetup();
    }

    @Override
    final void handleApp(String packageName) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }
}
