package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.BaseFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.SimilarPhotoProgressFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list.SimilarPhotoListFragment;
import com.devpotato.hashexample.SimilarFinder;
import com.devpotato.hashexample.data.SimilarGroup;

import java.util.List;

/**
 * Shows a progress fragment while SimilarFinder runs, then the result list. The list appears no
 * sooner than three seconds after the scan started.
 */
public class SimilarPhotoFindActivity extends AppCompatActivity implements SimilarFinder.DuplicateFindListener {

    private final int MINIMUM_SCAN_DURATION_MILLIS = 3 * 1000;

    private Handler uiHandler;
    private long startScanTime;
    private boolean shouldSwitchFragment = false;
    private List<SimilarGroup> similarGroups;
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler();
        setContentView(R.layout.activity_similar_photo);
        switchFragment(new SimilarPhotoProgressFragment());
        startScan();
    }

    @Override
    public void onProgressUpdate(int max, int percent) {
        SimilarPhotoProgressFragment fragment = getFragment(SimilarPhotoProgressFragment.class);
        if (fragment != null) {
            fragment.onProgressUpdate(max, percent);
        }
    }

    @Override
    public void onDuplicateFindFinished(List<SimilarGroup> groups) {
        long scanDuration = System.currentTimeMillis() - startScanTime;
        // Example: a scan that finishes after 1200 ms waits 1800 ms more, while one taking 5000 ms
        // switches at once.
        long delay = scanDuration >= MINIMUM_SCAN_DURATION_MILLIS ? 0L : MINIMUM_SCAN_DURATION_MILLIS - scanDuration;
        // The results wait here until the list is shown: committing a fragment transaction after
        // the state is saved throws, and onPause drops a switch still pending, so onResume posts it.
        shouldSwitchFragment = true;
        similarGroups = groups;
        if (!paused) {
            uiHandler.postDelayed(this::showResults, delay);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (shouldSwitchFragment) {
            uiHandler.post(this::showResults);
        }
    }

    /** Shows the list of the results kept in similarGroups, once. */
    private void showResults() {
        shouldSwitchFragment = false;
        switchFragment(SimilarPhotoListFragment.newInstance(similarGroups));
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        SimilarFinder.getInstance().stop();
    }

    /**
     * Fragments are tagged with their simple class name, which getFragment relies on to find them
     * again.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    private void startScan() {
        startScanTime = System.currentTimeMillis();
        SimilarFinder.getInstance().start(this);
    }

    protected <T extends BaseFragment> T getFragment(Class<T> clazz) {
        return (T) getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
    }
}
