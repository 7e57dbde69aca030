package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;
import com.dalvevan.clean.speed.highcleaner.whatsapp.WhatsppImages;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WhatsApp images: the image files directly in WhatsApp/Media/WhatsApp Images, newest first, with
 * the extensions the cleaner's scan counts. A tap opens the image in another app.
 */
public class GalleryActivity extends AppCompatActivity {

    private final List<WhatsppImages> images = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.whatsapp_images);
        }
        list = findViewById(R.id.gallery_list);
        empty = findViewById(R.id.gallery_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new GalleryAdapter<>(images, new GalleryAdapter.RowBinder<WhatsppImages>() {
            @Override
            public void bind(WhatsppImages item, ImageView thumb, TextView name, TextView size) {
                name.setText(item.getName());
                size.setText(DeviceMemoryInfo.formatMemSize(new File(item.getPath()).length(), 1, " "));
                Glide.with(GalleryActivity.this).load(new File(item.getPath())).into(thumb);
            }
        }, new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GalleryAdapter.openFile(GalleryActivity.this, new File(images.get(position).getPath()), "image/*");
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadImages();
    }

    private void loadImages() {
        images.clear();
        File dir = new File(Environment.getExternalStorageDirectory(),
                StaticVariables.rootDir + "/" + StaticVariables.imgDir);
        File[] files = dir.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                return pathname.isFile() && exts.contains(path.substring(path.lastIndexOf(".") + 1));
            }
        });
        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File f : files) {
                WhatsppImages image = new WhatsppImages();
                image.setName(f.getName());
                image.setPath(f.getAbsolutePath());
                image.setSize(f.length() / 1024);
                images.add(image);
            }
        }
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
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
