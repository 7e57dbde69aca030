package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WhatsApp documents: one page per docx, pdf or doc file directly in
 * WhatsApp/Media/WhatsApp Documents, newest first. The line above the pager names the file on the
 * current page; a tap on the page opens it (DpAdapter).
 */
public class GalleryDpActivity extends AppCompatActivity {

    private final List<File> documents = new ArrayList<>();
    private ViewPager pager;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_dp_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.whatsapp_documents);
        }
        pager = findViewById(R.id.dp_pager);
        name = findViewById(R.id.dp_name);

        File dir = new File(Environment.getExternalStorageDirectory(),
                StaticVariables.rootDir + "/" + StaticVariables.dpDir);
        File[] files = dir.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("docx", "pdf", "doc");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                return pathname.isFile() && exts.contains(path.substring(path.lastIndexOf(".") + 1));
            }
        });
        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            documents.addAll(Arrays.asList(files));
        }

        pager.setAdapter(new DpAdapter(this, documents));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showName(position);
            }
        });
        showName(0);
    }

    private void showName(int position) {
        if (documents.isEmpty()) {
            name.setText(R.string.no_files);
        } else {
            name.setText((position + 1) + "/" + documents.size() + "  " + documents.get(position).getName());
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
