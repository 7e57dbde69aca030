/*
 * Lists WhatsApp video files with a thumbnail each, and builds the list off the main thread. Each
 * onResume starts a thread that scans the folder, makes a micro thumbnail for every file and
 * collects the results in a local list. When the thread is done it posts to the main thread, which
 * swaps the contents of videos and calls showItems. The destroyed flag is set in onDestroy and
 * checked in that posted step, so a late result does not touch a finished screen. The videos list
 * is changed only on the main thread, where the adapter also reads it.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;
import com.dalvevan.clean.speed.highcleaner.whatsapp.WhatsppVideos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp videos: the video files directly in WhatsApp/Media/WhatsApp Video, newest first, with
 * the extensions the cleaner's scan counts. Thumbnails are made on a background thread. A tap
 * opens the video in another app.
 */
public class GalleryVideoActivity extends GalleryBaseActivity {

    /**
     * The adapter holds this same list object. Its contents are replaced only inside the
     * runOnUiThread step of loadVideos.
     */
    private final List<WhatsppVideos> videos = new ArrayList<>();
    /**
     * Set in onDestroy and checked by the posted result before it changes the list or the views.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.string.whatsapp_videos, videos, new GalleryAdapter.RowBinder<WhatsppVideos>() {
            @Override
            public void bind(WhatsppVideos item, ImageView thumb, TextView name, TextView size) {
                File file = new File(item.getPath());
                name.setText(file.getName());
                size.setText(DeviceMemoryInfo.formatMemSize(file.length(), 1, " "));
                // The bitmap is null when no thumbnail could be made. setImageBitmap(null) clears
                // the image, so a reused row does not keep another video's thumbnail.
                thumb.setImageBitmap(item.getBitmap());
            }
        }, new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GalleryAdapter.openFile(GalleryVideoActivity.this, new File(videos.get(position).getPath()), "video/*");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new scan on every resume picks up videos added or deleted while the screen was away.
        loadVideos();
    }

    @Override
    protected void onDestroy() {
        // Set before super so any result posted after this point is dropped.
        destroyed = true;
        super.onDestroy();
    }

    private void loadVideos() {
        // The folder is worked out here, before the thread starts, and captured as final.
        final File dir = whatsAppDir(StaticVariables.videoDir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Results gather in a local list so the shared videos list is never changed from
                // this worker thread.
                final List<WhatsppVideos> found = new ArrayList<>();
                for (File f : filesNewestFirst(dir, "3gp", "mp4", "mkv", "avi")) {
                    WhatsppVideos video = new WhatsppVideos();
                    video.setPath(f.getAbsolutePath());
                    // Whole kilobytes by integer division, as in GalleryActivity.
                    video.setSize(f.length() / 1024);
                    try {
                        // MICRO_KIND asks for a small thumbnail. The call returns null when no
                        // frame can be read, and that null is stored as it is.
                        video.setBitmap(ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(),
                                MediaStore.Images.Thumbnails.MICRO_KIND));
                    } catch (RuntimeException e) {
                        // A file the decoder cannot read is still listed, without a thumbnail.
                        video.setBitmap(null);
                    }
                    // A video is added even without a thumbnail.
                    found.add(video);
                }
                // The views and the adapter's list can only be touched on the main thread, so the
                // swap is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        // Clear and addAll run in one main-thread step, right before the notify,
                        // so the adapter never draws a half-filled list.
                        videos.clear();
                        videos.addAll(found);
                        showItems();
                    }
                });
            }
        }).start();
    }
}
