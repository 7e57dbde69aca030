/*
 * Scans external storage for leftover files and lets the user choose which ones to clean.
 * onViewCreated sets up the RecyclerView adapter and then starts a background thread that walks
 * the storage tree with walkdir. The walk posts a JunkFilesEvent on EventBus for each empty
 * folder, APK, log file or folder holding JS files, and posts a FinishEvent once the whole walk
 * ends. The two onMessageEvent handlers receive these events on the main thread, add each item to
 * the adapter, advance the progress bar and refresh the total from getSize. The fragment is
 * subscribed from onAttach to onDetach, and cleanCache hands the selected items on to
 * JunkAnimationsFragment.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.helper.events.FinishEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.JunkFilesEvent;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.JunkSectionAdapter;
import com.dalvevan.clean.speed.highcleaner.web.model.JunkSectionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkFragment extends BaseFragment {

    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;
    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;
    @BindView(R.id.tv_package)
    protected TextView tvPackage;
    @BindView(R.id.selected_size)
    protected TextView tvSelectedSize;
    @BindView(R.id.selected_layout)
    protected RelativeLayout selectedLayout;
    @BindView(R.id.progress)
    protected ProgressBar progress;
    @BindView(R.id.rv_junk)
    protected RecyclerView rvJunk;

    /**
     * Holds JunkSectionModel sections whose children are JunkFilesEvent items; getSize, cleanCache
     * and the event handlers all read or extend it.
     */
    private JunkSectionAdapter adapter;
    /**
     * Set to true once the FinishEvent handler has run.
     */
    private boolean isFinishedLoading = false;
    /**
     * Folder paths already reported as JS junk, added to by walkdir so that each folder is posted
     * at most once per fragment instance.
     */
    private Set<String> jsFolders = new HashSet<>();
    /**
     * Number of JunkFilesEvents reflected on the progress bar, capped at 300 by increaseProgress.
     */
    private int currentProgress = 0;

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.junk_button)
    protected void cleanCache() {
        // Every section's children are flattened into one list first, so selection is read per
        // item rather than per section.
        ArrayList<JunkFilesEvent> list = new ArrayList<>();
        for (JunkSectionModel model : adapter.getParentList()) {
            list.addAll(model.getChildList());
        }
        JunkAnimationsFragment fragment = new JunkAnimationsFragment();
        ArrayList<JunkFilesEvent> selectedList = new ArrayList<>();
        for (JunkFilesEvent event : list) {
            if (event.selected)
                selectedList.add(event);
        }
        // With nothing selected, the method stops after the toast, before any preference changes
        // or fragment switch.
        if (selectedList.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.clean_no_apps), Toast.LENGTH_SHORT).show();
            return;
        }
        // Preferences change only after at least one item is selected: the size text stored by the
        // FinishEvent handler is overwritten and the cleaned-just-now flag is set.
        PreferenceUtils.saveLastJunkFiles(getContext());
        PreferenceUtils.saveSizeOfJunkFiles("", getContext());
        PreferenceUtils.setCleanedJustNow(getContext(),true);
        Bundle bundle = new Bundle();
        // putParcelableArrayList requires JunkFilesEvent to be Parcelable; the list is stored
        // under the key "selected".
        bundle.putParcelableArrayList("selected", selectedList);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    private void increaseProgress() {
        // Each event moves the bar by one until 300. For example, after 450 events it stays at
        // 300, and only the FinishEvent handler sets it to the bar's maximum.
        if (currentProgress < 300) {
            currentProgress++;
            progress.setProgress(currentProgress);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so events are delivered only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junk, container, false);
        // Binding must finish before onViewCreated, because initAdapter and the event handlers use
        // rvJunk, tvSelectedSize and the other bound views.
        ButterKnife.bind(JunkFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter runs before the scan starts, because the scan's events are passed to
        // adapter.addChild.
        initAdapter();
        getJunkFiles();
    }

    private void getJunkFiles() {
        File storageRoot = Environment.getExternalStorageDirectory();
        if (storageRoot != null) {
            Log.e("MyTest",storageRoot.getPath());
            // The walk runs off the main thread, and the MAIN-mode subscribers do all the UI work.
            // FinishEvent is posted only after walkdir has returned for the whole tree.
            Thread thread = new Thread(() -> {
                walkdir(storageRoot);
                FinishEvent finishEvent = new FinishEvent();
                EventBus.getDefault().post(finishEvent);
            });
            thread.start();
        }
    }

    // Recursively scans the directory and posts an event for each empty folder, APK, log file and folder holding JS files.
    public void walkdir(File dir) {
        String apkPattern = ".apk";
        String logPattern = ".log";

        // listFiles gives null for a non-directory or unreadable folder, so such a folder is
        // skipped. An empty array marks an empty folder, which is reported with size 0.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length == 0) {
            JunkFilesEvent event = new JunkFilesEvent(dir.getAbsolutePath(), JunkFilesEvent.FileType.EMPTY, 0);
            EventBus.getDefault().post(event);
        }
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // Recursion depth follows folder depth, and a subfolder is walked completely
                    // before the later entries of this folder.
                    walkdir(listFile[i]);
                } else {
                    // Lower-casing makes the match case-insensitive: "Setup.APK" becomes
                    // "setup.apk" and is reported as APK. The checks run in order, so a file
                    // matches at most one type.
                    String fileName = listFile[i].getName().toLowerCase();
                    String path = listFile[i].getAbsolutePath();
                    if (fileName.endsWith(apkPattern)) {
                        JunkFilesEvent event = new JunkFilesEvent(path, JunkFilesEvent.FileType.APK, listFile[i].length());
                        EventBus.getDefault().post(event);
                    } else if (fileName.endsWith(logPattern)) {

                        // Only names ending in ".log" count; "catalog.txt" does not.
                        JunkFilesEvent event = new JunkFilesEvent(path, JunkFilesEvent.FileType.LOG, listFile[i].length());
                        EventBus.getDefault().post(event);
                    } else if (fileName.endsWith(".js")) {
                        // A .js file reports its whole parent folder, not the file itself.
                        File file = listFile[i].getParentFile();
                        File androidDir = new File("/storage/emulated/0/Android");
                        // A file whose parent is that Android folder is skipped, and so is a file
                        // with no parent.
                        if (file == null || file.equals(androidDir)) continue;
                        String folderPath = file.getAbsolutePath();
                        // Each folder counts once: a folder holding a.js and b.js posts a single
                        // event, triggered by whichever of them is listed first.
                        if (!jsFolders.contains(folderPath)) {
                            jsFolders.add(folderPath);
                            File[] files = file.listFiles();
                            long totalSize = 0;
                            // Sums length() over every entry directly in the folder, whatever its
                            // type, without descending into subfolders.
                            for (File f : files)
                                totalSize += f.length();
                            JunkFilesEvent event = new JunkFilesEvent(folderPath, JunkFilesEvent.FileType.JS, totalSize);
                            EventBus.getDefault().post(event);
                        }
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        // Stops the UI updates when the fragment is not currently added to its activity.
        if (!isAdded())
            return;
        isFinishedLoading = true;
        // The bar jumps to its maximum however many events arrived.
        progress.setProgress(progress.getMax());
        tvProcessing.setText("Available");
        setSize(tvSize, tvSign, getSize());
        tvPackage.setVisibility(View.GONE);
        tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1," "));
        selectedLayout.setVisibility(View.VISIBLE);
        adapter.finishLoading();
        // Stores the formatted total followed by " junk files found", and clears the
        // cleaned-just-now flag that cleanCache sets.
        PreferenceUtils.saveSizeOfJunkFiles(DeviceMemoryInfo.formatMemSize(getSize(), 1," ")+" junk files found",getContext());
        PreferenceUtils.setCleanedJustNow(getContext(),false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JunkFilesEvent event) {
        if (!isAdded())
            return;
        // Shows only the last path segment of the most recent item, whether it is a file or a
        // folder.
        tvPackage.setText(new File(event.path).getName());
        // The total is recomputed over all sections on every event rather than kept as a running
        // sum.
        setSize(tvSize, tvSign, getSize());
        increaseProgress();
        adapter.addChild(event);
    }

    private void setTextView(ProgressBar progress, ImageView image, TextView tvProcessing, long memorySize) {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        tvProcessing.setVisibility(View.VISIBLE);
        tvProcessing.setText(DeviceMemoryInfo.formatMemSize(memorySize, 1,""));
    }

    private void initAdapter() {
        adapter = new JunkSectionAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvJunk.setLayoutManager(linearLayoutManager);
        // Whenever the adapter reports a selection change, the selected-size label is recomputed
        // from getSize.
        adapter.setOnSelectionChangedListener(() -> tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " ")));

        rvJunk.setAdapter(adapter);
        SlideInDownAnimator animator = new SlideInDownAnimator();
        // Change animations take 0 ms so in-place row updates do not animate, while moves take 200
        // ms.
        animator.setChangeDuration(0);
        animator.setMoveDuration(200);
        rvJunk.setItemAnimator(animator);
    }

    private long getSize() {
        long summarySize = 0;
        for (JunkSectionModel model : adapter.getParentList()) {
            // Sums each section's getSummarySize, giving 0 when the adapter has no sections.
            summarySize += model.getSummarySize();
        }
        return summarySize;
    }

}
