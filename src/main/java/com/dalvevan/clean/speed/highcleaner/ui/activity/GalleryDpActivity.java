package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp documents: one page per docx, pdf or doc file directly in
 * WhatsApp/Media/WhatsApp Documents, newest first. The line above the pager names the file on the
 * current page; a tap on the page opens it (DpAdapter).
 */
public class GalleryDpActivity extends GalleryBaseActivity {

    private final List<File> documents = new ArrayList<>();
    private ViewPager pager;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.gallery_dp_activity, R.string.whatsapp_documents);
        pager = findViewById(R.id.dp_pager);
        name = findViewById(R.id.dp_name);
        documents.addAll(filesNewestFirst(whatsAppDir(StaticVariables.dpDir), "docx", "pdf", "doc"));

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
}
