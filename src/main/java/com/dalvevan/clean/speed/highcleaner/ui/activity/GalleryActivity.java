/*
 * Lists WhatsApp image files as rows in the shared gallery list and rebuilds that list each time
 * the screen resumes. onCreate gives GalleryBaseActivity the images list, a binder that fills each
 * row and a tap listener. onResume refills the same list object in place and then calls showItems,
 * so the adapter, which holds this list, redraws. The adapter indexes this same list, so a tap
 * position maps straight to images.get(position).
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;
import com.dalvevan.clean.speed.highcleaner.whatsapp.WhatsppImages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp images: the image files directly in WhatsApp/Media/WhatsApp Images, newest first, with
 * the extensions the cleaner's scan counts. A tap opens the image in another app.
 */
public class GalleryActivity extends GalleryBaseActivity {

    /**
     * The GalleryAdapter built in setUpList holds this same list object, so rows always come from
     * what onResume last put here.
     */
    private final List<WhatsppImages> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.string.whatsapp_images, images, new GalleryAdapter.RowBinder<WhatsppImages>() {
            @Override
            public void bind(WhatsppImages item, ImageView thumb, TextView name, TextView size) {
                name.setText(item.getName());
                // The size label reads the file's length at bind time, not the kilobyte figure
                // stored by setSize, so it shows the file's current byte size.
                size.setText(DeviceMemoryInfo.formatMemSize(new File(item.getPath()).length(), 1, " "));
                Glide.with(GalleryActivity.this).load(new File(item.getPath())).into(thumb);
            }
        }, new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the row's current adapter position, which indexes images
                // directly.
                GalleryAdapter.openFile(GalleryActivity.this, new File(images.get(position).getPath()), "image/*");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a return to the screen from adding every file a second time.
        images.clear();
        for (File f : filesNewestFirst(whatsAppDir(StaticVariables.imgDir), "jpeg", "jpg", "png", "bmp", "gif")) {
            WhatsppImages image = new WhatsppImages();
            image.setName(f.getName());
            image.setPath(f.getAbsolutePath());
            // Integer division stores whole kilobytes: a 1,500-byte file stores 1, and a file
            // under 1,024 bytes stores 0.
            image.setSize(f.length() / 1024);
            images.add(image);
        }
        // Must follow the refill: it notifies the adapter and shows the "no files" line when the
        // list came out empty.
        showItems();
    }
}
