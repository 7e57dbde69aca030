/*
 * Builds the pages of ShowAudio's ViewPager, one per file in the list it was given. The pager asks
 * for a page by position; the page is inflated, filled from the file at that position, added to
 * the container and returned as its own key. The play button passes that page's file to
 * GalleryAdapter.openFile with an audio MIME type.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * ShowAudio's pager: one page per audio file with its name, its size and a play button that opens
 * the file in another app.
 */
public class MainAudioAdapter extends PagerAdapter {
    private final Activity mContext;
    /**
     * Kept as given, so getCount follows the caller's list.
     */
    private final ArrayList<File> mFiles;

    public MainAudioAdapter(Activity context, ArrayList<File> files) {
        mContext = context;
        mFiles = files;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page belongs to a key only
        // when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_audio, container, false);
        // Final, so the click listener opens the file this page was built for.
        final File file = mFiles.get(position);
        ((TextView) itemView.findViewById(R.id.audio_name)).setText(file.getName());
        ((TextView) itemView.findViewById(R.id.audio_size)).setText(DeviceMemoryInfo.formatMemSize(file.length(), 1, " "));
        itemView.findViewById(R.id.audio_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryAdapter.openFile(mContext, file, "audio/*");
            }
        });
        // The pager expects instantiateItem to add the view to the container itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of viewpager_item_audio to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    /**
     * ShowAudio replaces the adapter after a delete; pages are rebuilt rather than reused.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
