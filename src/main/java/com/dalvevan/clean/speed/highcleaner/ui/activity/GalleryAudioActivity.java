package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * WhatsApp/Media/WhatsApp Voice Notes and its subfolders, names holding .m4a, .opus, .aac or
 * .amr, the top level newest first.
 */
public class GalleryAudioActivity extends GalleryBaseActivity {

    private final List<File> audios = new ArrayList<>();
    private boolean isAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAudio = "audio".equals(getIntent().getStringExtra("type"));
        setUpList(isAudio ? R.string.whatsapp_audios : R.string.whatsapp_voices, audios, new GalleryAdapter.RowBinder<File>() {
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
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every return, so files deleted in ShowAudio are gone from the list.
        audios.clear();
        if (isAudio) {
            // Unlike the other screens: unsorted, and folders with such a name are listed too.
            File[] files = whatsAppDir(StaticVariables.audDir).listFiles(new FileFilter() {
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
            walkdir(whatsAppDir(StaticVariables.audDirForVoices), true);
        }
        showItems();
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
}
