/*
 * Shows the junk entries the user picked, animates them off the list, then deletes those paths and
 * opens the result screen with the total size. onCreateView reads the "selected" list, keeps a
 * copy for deletion and counting, sums sizes into the adapter and creates the step handler.
 * onResume starts that handler, and onPause and onDestroy clear it. The handler works through the
 * package-visible count, copy, adapter and views.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.events.FinishEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.JunkFilesEvent;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.AnimationsAdapter;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.JunkAdapter;
import com.dalvevan.clean.speed.highcleaner.ui.view.JunkItemAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class JunkAnimationsFragment extends BaseFragment {


    public interface RemoveCallBack {
        void onSuccess();
    }

    /**
     * Item limit for one-by-one removal; JunkAnimationsFragment$1 reads it too.
     */
    static final int MAX_ANIM_COUNT = 20;

    @BindView(R.id.rv_selected)
    protected RecyclerView rvSelected;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @BindView(R.id.tv_sign)
    protected TextView tvSign;

    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;

    /**
     * Number of single removals done so far; only the handler increments it. It is not reset on
     * pause, so after a resume the run continues from where it stopped.
     */
    int count = 0;

    private ArrayList<JunkFilesEvent> selectedJunkList;

     JunkAdapter adapterSelected;



    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }


    private long totalSize=0;


    @SuppressLint("HandlerLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.junk_anim_fragment, container, false);
        ButterKnife.bind(this, inflate);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedJunkList = arguments.getParcelableArrayList("selected");
            if (selectedJunkList != null) {
                // The copy keeps the full selection for deletion and for the handler's end check,
                // apart from the list handed to the adapter.
                copySelectedJunkList = new ArrayList<>(selectedJunkList);
                int i = 1;
                adapterSelected = new JunkAdapter(selectedJunkList, true);
                for (JunkFilesEvent event : selectedJunkList) {
                    adapterSelected.size += event.size;
                }
                // Captured before any removal, and this is the figure the result screen reports.
                totalSize= getSize();
                setSize(tvSize, tvSign, getSize());
                // Short lists are animated item by item until the last one
                if(copySelectedJunkList.size()<=MAX_ANIM_COUNT)
                {
                    i=1;
                }
                else
                {
                    i=0;
                }
                handler = new JunkAnimationsFragment$1(this, i != 0);
            }else adapterSelected=new JunkAdapter(new ArrayList<>(),true);


                adapterSelected.isSelected = true;
                initAdapter(rvSelected, adapterSelected);

        }
        return inflate;
    }

    ArrayList<JunkFilesEvent> copySelectedJunkList;


     final void moveToTrashFragment() {
        deleteFiles(copySelectedJunkList);
        // The two parts of the formatted total go to ResultFragment as separate arguments.
        String[] split = DeviceMemoryInfo.formatMemSizeMas(totalSize, 1);
        replaceFragment(ResultFragment.newInstance("Junk Files",split[0],split[1],false));
    }

    private void deleteFiles(List<JunkFilesEvent> copySelectedJunkList) {

                File deleteFile;
                Uri fileUri;
                int rowsDeleted = 0;
                for (JunkFilesEvent junkFile : copySelectedJunkList) {
                    deleteFile = new File(junkFile.path);
                    // A folder (ads junk) is emptied first, so the provider can remove it.
                    File[] entries = deleteFile.listFiles();
                    if (entries != null) {
                        for (File entry : entries) {
                            FileUtils.deleteQuietly(entry);
                        }
                    }
                    // The URI uses this app's "<package>.provider" authority. getUriForFile throws
                    // IllegalArgumentException for a path outside that provider's configured
                    // roots.
                    fileUri=  FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", deleteFile);
                     rowsDeleted = getContext().getContentResolver().delete(fileUri, null, null);
                    Log.d("DeleteFiles", "deleteFiles: "+rowsDeleted);
                }
    }

    private Handler handler;



    @Override
    public void onResume() {
        super.onResume();
        if (handler != null)
        {
            // The first step comes 1 s after the screen shows. Because onPause clears pending
            // messages, the animation pauses while hidden and restarts here.
            handler.sendEmptyMessageDelayed(0,1000);
        }

    }

    private void clearHandler() {
        if(handler!=null)
        {
            handler.removeMessages(0);
            // removeCallbacksAndMessages(null) removes all pending messages and callbacks, which
            // includes message 0.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearHandler();
        handler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        clearHandler();
    }

    public void onMessageEvent(FinishEvent event) {
        // Returns early when detached, since getString and the views need an attached fragment.
        if (!isAdded()) return;
        tvProcessing.setText(getString(R.string.available, DeviceMemoryInfo.formatMemSize(getSize(), 1, "")));
    }

    public void onMessageEvent(JunkFilesEvent event) {
        if (!isAdded()) return;
        // The size is refreshed before the event is added, so it shows the total as it stood
        // before this event. Only APK, JS, EMPTY and LOG events are added to the list.
        setSize(tvSize, tvSign, getSize());
        switch (event.type) {

            case APK:
            case JS:
            case EMPTY:
            case LOG:
                addToAdapter(event, adapterSelected);
                break;
        }
    }


    private void addToAdapter(JunkFilesEvent event, JunkAdapter junkAdapter) {
        junkAdapter.size += event.size;
        junkAdapter.addApp(event);

    }

    private void setTextView(ProgressBar progress, ImageView tick, TextView tvSize, long size) {
        progress.setVisibility(View.GONE);
        tick.setVisibility(View.VISIBLE);
        tvSize.setVisibility(View.VISIBLE);
        tvSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
    }


    /**
     * Wraps the junk adapter in AnimationsAdapter and uses JunkItemAnimator with an accelerate
     * factor of 1.8 for the removals.
     */
    private void initAdapter(RecyclerView view, JunkAdapter junkAdapter) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                view.setLayoutManager(linearLayoutManager);
                view.setAdapter(new AnimationsAdapter(junkAdapter));
                JunkItemAnimator itemAnimator = new JunkItemAnimator();
                itemAnimator.setInterpolator(new AccelerateInterpolator(1.8f));
                view.setItemAnimator(itemAnimator);
    }

    final long getSize() {
        return adapterSelected.size;
    }
}
