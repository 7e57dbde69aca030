package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.whatsapp.StaticVariables;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Pages through audio files in a folder chosen by the "type" extra. "audio" selects audDir and
 * scans only its top level; any other or missing type selects the voice folder and scans it
 * recursively.
 */
public class ShowAudio extends AppCompatActivity
{
    ViewPager mViewPager;
    MainAudioAdapter mCustomPagerAdapter;
    int mPosition;

    Toolbar toolbar;
    private boolean isAudio;

    FrameLayout adMobView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_view);

        myAppName=getResources().getString(R.string.app_name);
        mViewPager = findViewById(R.id.pager);

        toolbar = findViewById(R.id.toolbar);

        adMobView = findViewById(R.id.adMobView);
        AdManager.getInstance(getApplicationContext()).addAdmobBannerAd(adMobView);

        Intent i = getIntent();
        // "pos" defaults to 0. It indexes audioFiles, so it must be less than the number of files
        // found.
        mPosition = i.getIntExtra("pos", 0);
        String type = i.getStringExtra("type");
        if (type != null) {
            if (type.equals("audio")) {
                isAudio = true;
            }
        }
        CreateFileArray();
        // Without storage or files there is no page to show, so the screen closes as after the
        // last delete.
        if (audioFiles.isEmpty()) {
            finish();
            return;
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            // The title is one-based: position 0 out of 5 files shows "1/5".
            getSupportActionBar().setTitle((mPosition + 1) + "/" + audioFiles.size());
            toolbar.setTitleTextColor(getResources().getColor(R.color.colorTextHeader));

        }

        // path follows the file on the current page and is refreshed on page change, delete and
        // share.
        path = audioFiles.get(mPosition).getAbsolutePath();
        mCustomPagerAdapter=new MainAudioAdapter(ShowAudio.this, audioFiles);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(mPosition, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                path = audioFiles.get(mViewPager.getCurrentItem()).getAbsolutePath();
                if (toolbar != null) {
                    toolbar.setTitle((mPosition + 1) + "/" + audioFiles.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    String path,myAppName;
    ArrayList<File> audioFiles = new ArrayList<>();
    File file;
    /**
     * Appends to audioFiles, so a rescan must start from a new list or every entry would appear
     * twice.
     */
    private void CreateFileArray() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            Toast.makeText(getApplicationContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        else {
            if (isAudio) {
                file = new File(Environment.getExternalStorageDirectory(), StaticVariables.rootDir + "/" + StaticVariables.audDir + "/");
            } else {
                file = new File(Environment.getExternalStorageDirectory(), StaticVariables.rootDir + "/" + StaticVariables.audDirForVoices + "/");
            }
            // mkdirs creates the folder when it is missing, so the listing below sees an empty
            // directory.
            file.mkdirs();
        }

        if (file != null && file.isDirectory()) {
            if (isAudio) {
                FileFilter audioFilter = new FileFilter() {
                    // The match uses the text after the last dot and is case sensitive, so
                    // "song.MP3" is skipped. A path with no dot is compared whole.
                    private final List<String> exts = Arrays.asList("aac", "m4a", "amr", "mp3");

                    @Override
                    public boolean accept(File pathname) {
                        String path = pathname.getPath();
                        String extension = path.substring(path.lastIndexOf(".") + 1);
                        return exts.contains(extension);
                    }
                };


                File[] listFile = file.listFiles(audioFilter);
                if (listFile != null) {
                    for (File value : listFile) {

                        audioFiles.add(value);
                    }
                }

            } else {
                walkdir(file, true);
            }
        }


    }

    /**
     * Only the top-level listing, where deepScan is true, is sorted with
     * LastModifiedFileComparator. Subfolders are walked in listing order.
     */
    private void walkdir(File dir, boolean deepScan) {
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            if (deepScan) {
                Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            }
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    walkdir(listFile[i], false);
                } else {
                    String name = listFile[i].getName().toLowerCase();

                    // Uses contains on the lower-cased name, so upper-case extensions match, and
                    // so does a name like "a.m4a.bak".
                    if (name.contains(".m4a") || name.contains(".opus") ||
                            name.contains(".aac") || name.contains(".amr")) {
                        audioFiles.add(listFile[i]);
                    }


                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.single_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        if (id == android.R.id.home) {

            finish();
        }

        if (id == R.id.action_delete) {
            path = audioFiles.get(mViewPager.getCurrentItem()).getAbsolutePath();
            File fdelete = new File(path);
            fdelete.delete();
            // After a delete the list is rebuilt from disk rather than by removing one entry. If
            // nothing remains, the screen closes.
            audioFiles = new ArrayList<File>();
            CreateFileArray();
            if (audioFiles.size() != 0) {
                mCustomPagerAdapter = new MainAudioAdapter(ShowAudio.this, audioFiles);
                mViewPager.setAdapter(mCustomPagerAdapter);
                // mPosition still holds the deleted page's index, so the next file moves into
                // view. ViewPager clamps an index past the end to the last page.
                mViewPager.setCurrentItem(mPosition, true);
                path = audioFiles.get(mViewPager.getCurrentItem()).getAbsolutePath();
                if (toolbar != null) {
                    toolbar.setTitle((mPosition + 1) + "/" + audioFiles.size());
                }
            } else {
                finish();
            }

        }
        if (id == R.id.action_share) {
            path = audioFiles.get(mViewPager.getCurrentItem()).getAbsolutePath();
            Log.e("SHARE_PATH",path);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT,"#"+myAppName);
            share.setType("audio/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share audio using"));

        }
        return super.onOptionsItemSelected(item);
    }
}
