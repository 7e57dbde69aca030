/*
 * Part of the stand-in for the cleaner.com.accessibilitycorelib library (not served): the run that
 * ForceStopService and CacheCleanerService share. A run takes its apps from the end of the list:
 * it shows the overlay, calls the setup hook and opens the last app's settings page. There the
 * library's accessibility service would press the button; here, once the page has had time to
 * open, the app is handled for real (stopped, or its cache emptied) and onAppStopReceived() is
 * called. The subclass's hook calls onAppStopped() and then either opens the next app's page with
 * startActivity() or, with no app left, calls lastAppStopped(), which removes the overlay and
 * calls success().
 */
package cleaner.com.accessibilitycorelib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class AppsOverlayService extends Service {
    /** Time for an app's settings page to open and its button to be pressed. */
    static final long SETTINGS_PAGE_DELAY_MS = 1500L;

    /** The overlay's content, set by the subclass before initUiParams. */
    protected View view;
    /** Apps still to handle; the current one is the last element. */
    protected List<Application> applications = new ArrayList<>();
    /** Number of apps in the run. */
    protected int size;
    /** Apps waiting behind the current one, so "size - index" counts the current app from 1. */
    protected int index;

    private Overlay overlay;
    private Handler handler;
    private ExecutorService worker;
    private ServiceResultCallback callback;
    private boolean running;
    /** Grows with each run, so work reported for a run that ended is dropped. */
    private int runId;
    private Runnable pendingPress;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        worker = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        endRun();
        worker.shutdown();
        super.onDestroy();
    }

    protected void initUiParams(View view) {
        this.view = view;
        initUiParams();
    }

    /** Prepares the overlay window for view. */
    protected void initUiParams() {
        overlay = new Overlay(this, view, true);
    }

    /** A tap on backView ends the run early: the overlay goes and failure() is called. */
    protected void setBackView(View backView) {
        backView.setOnClickListener(v -> {
            if (running) {
                ServiceResultCallback result = callback;
                endRun();
                result.failure();
            }
        });
    }

    /** Called when a run starts, after the overlay is shown. */
    abstract void runSetup();

    /** Does the work for one app; runs on a worker thread. */
    abstract void handleApp(String packageName);

    /** The current app has been handled. */
    protected abstract void onAppStopReceived();

    /** Shows the current app's icon. */
    protected abstract void setAppImageDrawable();

    void startRun(List<Application> apps, ServiceResultCallback result) {
        endRun();
        runId++;
        applications = new ArrayList<>(apps);
        size = applications.size();
        index = Math.max(size - 1, 0);
        if (applications.isEmpty()) {
            result.success();
            return;
        }
        if (overlay == null || !overlay.show()) {
            result.failure();
            return;
        }
        callback = result;
        running = true;
        runSetup();
        startActivity(AccessibilityUtils.getAppSettingsIntent(currentPackage()));
    }

    /**
     * Opens the activity; when it is the settings page of the current app, the app is handled
     * once the page is open, as the accessibility service would.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        String packageName = AccessibilityUtils.packageOf(intent);
        if (running && packageName != null && packageName.equals(currentPackage())) {
            pressWhenOpen(packageName);
        }
    }

    private void pressWhenOpen(String packageName) {
        final int run = runId;
        if (pendingPress != null) {
            handler.removeCallbacks(pendingPress);
        }
        pendingPress = () -> {
            pendingPress = null;
            worker.execute(() -> {
                try {
                    handleApp(packageName);
                } catch (RuntimeException e) {
                    Log.w("AccessibilityCoreLib", "could not handle " + packageName, e);
                }
                handler.post(() -> {
                    if (running && run == runId) {
                        onAppStopReceived();
                    }
                });
            });
        };
        handler.postDelayed(pendingPress, SETTINGS_PAGE_DELAY_MS);
    }

    /** The current app is done: it leaves the list and the next one becomes current. */
    protected void onAppStopped() {
        if (!applications.isEmpty()) {
            applications.remove(applications.size() - 1);
        }
        index = Math.max(applications.size() - 1, 0);
    }

    /** Ends the run: the overlay goes and success() is called. */
    protected void lastAppStopped() {
        ServiceResultCallback result = callback;
        boolean wasRunning = running;
        endRun();
        if (wasRunning && result != null) {
            result.success();
        }
    }

    private String currentPackage() {
        return applications.isEmpty() ? null : applications.get(applications.size() - 1).getPackageName();
    }

    private void endRun() {
        running = false;
        callback = null;
        if (pendingPress != null) {
            handler.removeCallbacks(pendingPress);
            pendingPress = null;
        }
        if (overlay != null) {
            overlay.hide();
        }
    }
}
