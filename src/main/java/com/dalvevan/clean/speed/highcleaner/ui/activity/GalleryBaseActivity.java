package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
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
 * What the WhatsApp category screens share: the toolbar title with an up button that closes the
 * screen, the list of files with its "no files" line, and finding the files in a WhatsApp folder.
 */
public abstract class GalleryBaseActivity extends AppCompatActivity {

    private RecyclerView list;
    private TextView empty;

    protected void setUp(int layout, int title) {
        setContentView(layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    /** A list screen: one row per item, drawn by the binder; a tap goes to the listener. */
    protected <T> void setUpList(int title, List<T> items, GalleryAdapter.RowBinder<T> binder,
                                 GalleryAdapter.OnItemClickListener listener) {
        setUp(R.layout.gallery_activity, title);
        list = findViewById(R.id.gallery_list);
        empty = findViewById(R.id.gallery_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new GalleryAdapter<>(items, binder, listener));
    }

    /** Shows the list's items anew, or the "no files" line when there are none. */
    protected void showItems() {
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(list.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** The folder under WhatsApp/Media in external storage. */
    protected static File whatsAppDir(String dir) {
        return new File(Environment.getExternalStorageDirectory(), StaticVariables.rootDir + "/" + dir);
    }

    /** The files directly in dir whose extension is one of these, newest first. */
    protected static List<File> filesNewestFirst(File dir, String... extensions) {
        final List<String> exts = Arrays.asList(extensions);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                return pathname.isFile() && exts.contains(path.substring(path.lastIndexOf(".") + 1));
            }
        });
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        return Arrays.asList(files);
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
