package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WhatsApp audio ("type" extra "audio") or voice notes (any other type). The list holds the same
 * files in the same order as ShowAudio's pager, so a tap opens ShowAudio at that file ("pos").
 * Audio: the top level of WhatsApp/Media/WhatsApp Audio, extensions aac, m4a, amr, mp3. Voice:
 * WhatsApp/Media/Sent4 (where the cleaner moves the voice notes before opening this screen) and
 * its subfolders, names holding .m4a, .opus, .aac or .amr, the top level newest first.
 */
public class GalleryAudioActivity extends AppCompatActivity {

    private final List<File> audios = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;
    private boolean isAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        isAudio = "audio".equals(getIntent().getStringExtra("type"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(isAudio ? R.string.whatsapp_audios : R.string.whatsapp_voices);
        }
        list = findViewById(R.id.gallery_list);
        empty = findViewById(R.id.gallery_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new GalleryAdapter<>(audios, new GalleryAdapter.RowBinder<File>() {
            @Override
            public void bind(File item, ImageView thumb, TextView name, TextView size) {
                name.setText(item.getName());
                size.setText(DeviceMemoryInfo.formatMemSize(item.length(), 1, " "));
            }
        }, new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GalleryAudioActivity.this, ShowAudio.class);
                intent.putExtra("type", isAudio ? "audio" : "voice");
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every return, so files deleted in ShowAudio are gone from the list.
        audios.clear();
        if (isAudio) {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    StaticVariables.rootDir + "/" + StaticVariables.audDir + "/");
            File[] files = dir.listFiles(new FileFilter() {
                private final List<String> exts = Arrays.asList("aac", "m4a", "amr", "mp3");

                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getPath();
                    return exts.contains(path.substring(path.lastIndexOf(".") + 1));
                }
            });
            if (files != null) {
                audios.addAll(Arrays.asList(files));
            }
        } else {
            walkdir(new File(Environment.getExternalStorageDirectory(),
                    StaticVariables.rootDir + "/" + StaticVariables.audDirForVoices + "/"), true);
        }
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(audios.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void walkdir(File dir, boolean sort) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        if (sort) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walkdir(f, false);
            } else {
                String name = f.getName().toLowerCase();
                if (name.contains(".m4a") || name.contains(".opus") || name.contains(".aac") || name.contains(".amr")) {
                    audios.add(f);
                }
            }
        }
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
