/*
 * Gives the app's fragments shared plumbing: on attach each one creates a Random plus a
 * StorageManager and RamManager for its context, and the ManagerLifecycleHolder getters return
 * them. UI work that arrives after onSaveInstanceState is queued and replayed on the UI thread at
 * the next onResume. replaceFragment swaps the fragment in R.id.main_fragment after popping the
 * back stack. Helpers scale buttons on touch, scan app caches and announce the results as
 * PackageEvent and FinishEvent posts on the default EventBus, and write formatted memory sizes
 * into text views.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.interfaces.ManagerLifecycleHolder;
import com.dalvevan.clean.speed.highcleaner.device.ram.RamManager;
import com.dalvevan.clean.speed.highcleaner.device.storage.StorageManager;
import com.dalvevan.clean.speed.highcleaner.helper.AnimationFactory;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.events.FinishEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.PackageEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements ManagerLifecycleHolder {

    protected static final long DURATION_CIRCLE = 1500L;
    protected static final long DURATION_FILL_OUT = 1000L;

    protected static final String STR1 = "str1";
    protected static final String STR3 = "str3";
    protected static final String STR4 = "str4";

    /**
     * Runnables put off by doStateLossTransaction while state is saved; onResume drains them in
     * the order they were added.
     */
    private List<Runnable> fragmentOpsStack = new LinkedList<>();

    protected String resultTitle, resultSize, resultSizeUnit;

    /**
     * Starts true, so work submitted before the first onResume is queued rather than run. onResume
     * clears it and onSaveInstanceState sets it again.
     */
    private boolean stateSaved = true;

    protected Random random;
    private StorageManager storageManager;
    private RamManager ramManager;
    public static final String APPS = "apps";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        random = new Random();

        storageManager = new StorageManager(context);
        ramManager = new RamManager(context);

    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        // Each queued runnable is posted to the UI thread and removed through the iterator, so the
        // list empties without a concurrent modification error.
        Iterator<Runnable> it = fragmentOpsStack.iterator();
        while (it.hasNext()) {
            Runnable current = it.next();
            getActivity().runOnUiThread(current);
            it.remove();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    /**
     * Runs r at once when state is not saved and the fragment is added; if it is not added, r is
     * dropped, not queued.
     */
    protected void doStateLossTransaction(Runnable r) {
        if (!stateSaved) {
            if (isAdded()) {
                r.run();
            }
        } else {
            // Deferred until the fragment is resumed again
            fragmentOpsStack.add(r);
        }
    }

    protected void replaceFragment(Fragment fragment) {
        // The back stack top is popped first so the new fragment replaces it instead of stacking
        // on it; commitAllowingStateLoss lets this run even after state is saved.
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().addToBackStack(null)
                .replace(R.id.main_fragment, fragment)
                .commitAllowingStateLoss();
    }

    protected boolean isInVisibleState() {
        // True only when the fragment is attached, not being removed and visible; all three checks
        // are evaluated every time.
        return !isDetached() & !isRemoving() & isVisible();
    }

    @Override
    public StorageManager getStorageManager() {
        return storageManager;
    }

    @Override
    public RamManager getRamManager() {
        return ramManager;
    }

    /**
     * Shrinks the view to 0.9 scale on press and restores it to 1.0 on release; other actions
     * leave the scale as it is. Returning false leaves the touch unconsumed, so click handling
     * still runs.
     */
    protected boolean scaleBtn(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AnimationFactory.scaleView(v, 1.0f, 0.9f).start();
                break;
            case MotionEvent.ACTION_UP:
                AnimationFactory.scaleView(v, 0.9f, 1.0f).start();
                break;
        }
        return false;
    }

    protected void scanAppsCache() {
        // The callback receives each scanned package with its index and the total count. Only
        // packages whose cacheSize is above 100 are posted as PackageEvent.
        getStorageManager().getAppsCache((packageInfo, number, maxSize) -> {
            if (packageInfo!=null && packageInfo.cacheSize > 100) {
                Log.e("MyTest", "Event "+number );

                EventBus.getDefault().post(new PackageEvent(packageInfo, true));
            }
            // Last package scanned
            if (maxSize - 1 == number) {
                // With maxSize 5, the FinishEvent goes out when number is 4, whether or not that
                // last package was posted.
                FinishEvent finish = new FinishEvent();
                EventBus.getDefault().post(finish);
            }
        });

    }

    /**
     * Puts the number part of the formatted size in textView and the unit part in signTv; a zero
     * size blanks the number but still shows the unit.
     */
    protected void setSize(TextView textView, TextView signTv, long cleanMemory) {
        String[] sizes = DeviceMemoryInfo.formatMemSizeMas(cleanMemory, 1);
        if (cleanMemory == 0) {
            textView.setText("");
        } else {
            textView.setText(sizes[0]);
        }
        signTv.setText(sizes[1]);
    }

    protected void setSize(TextView textView, long cleanMemory) {
        String[] sizes;
        // A zero size hides the view while keeping its space in the layout; otherwise the view is
        // shown again, with number and unit joined with no space between them.
        if (cleanMemory != 0) {
            sizes = DeviceMemoryInfo.formatMemSizeMas(cleanMemory, 1);
            String finalText = String.format("%s%s", sizes[0], sizes[1]);
            textView.setText(finalText);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

}
