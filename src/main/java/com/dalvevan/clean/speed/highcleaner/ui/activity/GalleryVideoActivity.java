package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;
import com.dalvevan.clean.speed.highcleaner.whatsapp.WhatsppVideos;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WhatsApp videos: the video files directly in WhatsApp/Media/WhatsApp Video, newest first, with
 * the extensions the cleaner's scan counts. Thumbnails are made on a background thread. A tap
 * opens the video in another app.
 */
public class GalleryVideoActivity extends AppCompatActivity {

    private final List<WhatsppVideos> videos = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;
    private volatile boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.whatsapp_videos);
        }
        list = findViewById(R.id.gallery_list);
        empty = findViewById(R.id.gallery_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new GalleryAdapter<>(videos, new GalleryAdapter.RowBinder<WhatsppVideos>() {
            @Override
            public void bind(WhatsppVideos item, ImageView thumb, TextView name, TextView size) {
                File file = new File(item.getPath());
                name.setText(file.getName());
                size.setText(DeviceMemoryInfo.formatMemSize(file.length(), 1, " "));
                thumb.setImageBitmap(item.getBitmap());
            }
        }, new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GalleryAdapter.openFile(GalleryVideoActivity.this, new File(videos.get(position).getPath()), "video/*");
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVideos();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private void loadVideos() {
        final File dir = new File(Environment.getExternalStorageDirectory(),
                StaticVariables.rootDir + "/" + StaticVariables.videoDir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WhatsppVideos> found = new ArrayList<>();
                File[] files = dir.listFiles(new FileFilter() {
                    private final List<String> exts = Arrays.asList("3gp", "mp4", "mkv", "avi");

                    @Override
                    public boolean accept(File pathname) {
                        String path = pathname.getPath();
                        return pathname.isFile() && exts.contains(path.substring(path.lastIndexOf(".") + 1));
                    }
                });
                if (files != null) {
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (File f : files) {
                        WhatsppVideos video = new WhatsppVideos();
                        video.setPath(f.getAbsolutePath());
                        video.setSize(f.length() / 1024);
                        try {
                            video.setBitmap(ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND));
                        } catch (RuntimeException e) {
                            // A file the decoder cannot read is still listed, without a thumbnail.
                            video.setBitmap(null);
                        }
                        found.add(video);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        videos.clear();
                        videos.addAll(found);
                        list.getAdapter().notifyDataSetChanged();
                        empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
