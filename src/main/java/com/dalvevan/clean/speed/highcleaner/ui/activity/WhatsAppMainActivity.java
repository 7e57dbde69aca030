/*
 * Scans fixed WhatsApp folders under external storage, shows a file count and byte total for each
 * of eight categories, and deletes the folders the user ticks. Unless a scan is already running,
 * each resume starts ScanTask, whose background pass runs eight scan methods in turn. Each scan
 * method adds to shared counter and size fields and posts one WhatsAppEvent per file to a
 * main-thread Handler, which replays names and a growing total with staggered delays. The
 * documents scan runs last and posts a FinishEvent, whose delayed callback calls showIndicators to
 * fill the rows, swap spinners for checkboxes and clear isScanning. Checkbox changes update a flag
 * array that enables the clean button, and clean() sums the ticked categories' scanned sizes,
 * deletes their folders off the main thread and then opens the result screen.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.events.FinishEvent;
import com.dalvevan.clean.speed.highcleaner.helper.events.WhatsAppEvent;
import com.dalvevan.clean.speed.highcleaner.whatsapp.WhatsppImages;
import com.dalvevan.clean.speed.highcleaner.whatsapp.WhatsppVideos;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * All scan state lives in activity fields, so ScanTask, the Handler callbacks, showIndicators and
 * clean() read and write one shared set of counters and sizes.
 */
public class WhatsAppMainActivity extends AppCompatActivity {

    /**
     * Shows the total from getFilesFound inside selectedLayout, which showIndicators hides again
     * when that total is zero.
     */
    @BindView(R.id.selected)
    TextView countFilesFound;
    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;
    @BindView(R.id.selected_layout)
    View selectedLayout;

    @BindView(R.id.check_databases)
    CheckBox checkDatabases;
    @BindView(R.id.check_images)
    CheckBox checkImages;
    @BindView(R.id.check_audios)
    CheckBox checkAudios;
    @BindView(R.id.check_videos)
    CheckBox checkVideos;
    @BindView(R.id.check_profile)
    CheckBox checkProfile;
    @BindView(R.id.check_wallpapers)
    CheckBox checkWallpapers;
    @BindView(R.id.check_voices)
    CheckBox checkVoices;
    @BindView(R.id.check_documents)
    CheckBox checkDocuments;

    @BindView(R.id.pr_databases)
    ProgressBar prDatabases;
    @BindView(R.id.pr_images)
    ProgressBar prImages;
    @BindView(R.id.pr_audios)
    ProgressBar prAudios;
    @BindView(R.id.pr_videos)
    ProgressBar prVideos;
    @BindView(R.id.pr_profile)
    ProgressBar prProfile;
    @BindView(R.id.pr_wallpapers)
    ProgressBar prWallpapers;
    @BindView(R.id.pr_voices)
    ProgressBar prVoices;
    @BindView(R.id.pr_documents)
    ProgressBar prDocuments;
    /**
     * Shows the name of each found file as its delayed event runs; showIndicators empties it when
     * the summary appears.
     */
    @BindView(R.id.tv_package)
    TextView tvPackage;
    /**
     * tvSize and tvSign receive the two parts that setSize gets from
     * DeviceMemoryInfo.formatMemSizeMas for the running allSize; onStop sets tvSize back to "0".
     */
    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_videos_files)
    TextView tvVideosFiles;
    @BindView(R.id.tv_images_files)
    TextView tvImagesFiles;
    @BindView(R.id.tv_voices_files)
    TextView tvVoicesFiles;
    @BindView(R.id.tv_audios_files)
    TextView tvAudiosFiles;
    @BindView(R.id.tv_profile_files)
    TextView tvProfileFiles;
    @BindView(R.id.tv_wallpapers_files)
    TextView tvWallpapersFiles;
    @BindView(R.id.tv_databases_files)
    TextView tvDatabaseFiles;
    @BindView(R.id.tv_documents_files)
    TextView tvDocumentsFiles;
   /**
    * Clickable only while at least one flag in checkBoxes is set; changeChecked swaps its
    * background between the two drawables to match.
    */
   @BindView(R.id.whatsapp_button)
    TextView whatsappButton;

    /**
     * Running byte total of every file event replayed so far in the current scan; it is changed
     * only on the main thread and is zeroed in onPreExecute.
     */
    long allSize;
    /**
     * Set in onDestroy so that delayed runnables still queued on the main looper skip touching
     * views that unbind has already released.
     */
    private boolean isDestroyed = false;
    /**
     * Set from the start of a scan until its summary is shown.
     */
    private boolean isScanning = false;
    /**
     * Each scan method replaces its list with a new one on every call, so entries never carry over
     * from an earlier scan.
     */
    ArrayList<WhatsppImages> mListDatabase;
    ArrayList<WhatsppImages> mListImages;
    ArrayList<WhatsppImages> mListAudio;
    ArrayList<WhatsppVideos> mListVideos;
    ArrayList<WhatsppImages> mListVoice;
    ArrayList<WhatsppImages> mListProfile;
    ArrayList<WhatsppImages> mListWallpaper;
    ArrayList<WhatsppImages> mListDocuments;

    /**
     * One flag per checkbox, in the slot order used by changeChecked: 0 databases, 1 images, 2
     * audios, 3 videos, 4 voices, 5 documents, 6 profile, 7 wallpapers.
     */
    private boolean[] checkBoxes = new boolean[8];
    /**
     * Set once in onCreate and read by the scan methods. The delete helpers build the same folder
     * paths again locally, so a path changed here must also change there, or scanning and deletion
     * would target different folders.
     */
    String imagepath = "";
    String databasePath = "";
    String videoPath = "";
    String audioPath = "";
    String voicePath = "";
    String profilePath = "";
    String wallpaperPath = "";
    String docPath = "";

    /**
     * Per-category file counts, written by the scan methods on the background thread, zeroed in
     * onPreExecute and read by showIndicators and getFilesFound.
     */
    int countImageFiles;
    int countVideoFiles;
    int countAudioFiles;
    int countDatabaseFiles;
    int countProfileFiles;
    int countWallPapersFiles;
    int countVoiceFiles;
    int countDocumentsFiles;

    /**
     * Per-category totals in bytes, not kilobytes; clean() adds the ticked ones to report the
     * freed size.
     */
    long imagesSize;
    long videosSize;
    long audioSize;
    long databaseSize;
    long voicesSize;
    long profileSize;
    long wallpapersSize;
    long documentsSize;



    @OnClick(R.id.rl_back)
    protected void back() {
        // Sends the on-screen back control through the same path as the system back key.
        onBackPressed();
    }

    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_activity);
        // Binding must come before any use of the annotated views. It also attaches the @OnClick
        // and @OnCheckedChanged handlers in this class.
        unbinder = ButterKnife.bind(this);

        // These fields are set here before onResume, which is the first place a scan can start and
        // read them.
        databasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases";
        wallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper";
        imagepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
        voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes";
        audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio";
        videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video";
        profilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";
        docPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/WhatsApp/Media/WhatsApp Documents";

        // Logged once per creation of the activity, not on each resume.
        Logger.logFacebookEvent("whatsapp_opened");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button stays unclickable until a box is ticked after this scan. Each
        // setChecked(false) below that changes a ticked box fires changeChecked, which clears the
        // box's flag and keeps the button disabled.
        whatsappButton.setClickable(false);

        checkDatabases.setChecked(false);
        checkImages.setChecked(false);
        checkAudios.setChecked(false);
        checkVideos.setChecked(false);
        checkProfile.setChecked(false);
        checkWallpapers.setChecked(false);
        checkVoices.setChecked(false);
        checkDocuments.setChecked(false);

        // Checkboxes stay hidden and spinners stay shown until showIndicators reverses both, so no
        // category can be ticked while its totals are still being counted.
        checkDatabases.setVisibility(View.GONE);
        checkImages.setVisibility(View.GONE);
        checkAudios.setVisibility(View.GONE);
        checkVideos.setVisibility(View.GONE);
        checkProfile.setVisibility(View.GONE);
        checkWallpapers.setVisibility(View.GONE);
        checkVoices.setVisibility(View.GONE);
        checkDocuments.setVisibility(View.GONE);

        prDatabases.setVisibility(View.VISIBLE);
        prImages.setVisibility(View.VISIBLE);
        prAudios.setVisibility(View.VISIBLE);
        prVideos.setVisibility(View.VISIBLE);
        prProfile.setVisibility(View.VISIBLE);
        prWallpapers.setVisibility(View.VISIBLE);
        prVoices.setVisibility(View.VISIBLE);
        prDocuments.setVisibility(View.VISIBLE);

        // Restores the disabled look; changeChecked switches to boost_button_bg once any box is
        // ticked.
        whatsappButton.setBackground(getResources().getDrawable(R.drawable.whatsapp_button));

        // A fresh scan starts on every resume, including the return from the gallery screens, so
        // counts and sizes reflect files moved or removed there. A scan still running is left to
        // finish, as a second one would reset its counters midway and add onto them.
        if (!isScanning) {
            new ScanTask().execute();
        }
    }

    @OnCheckedChanged({R.id.check_databases, R.id.check_images, R.id.check_audios, R.id.check_videos, R.id.check_profile,
            R.id.check_wallpapers, R.id.check_voices, R.id.check_documents})
    protected void changeChecked(CheckBox checkBox, boolean isChecked) {
        // Maps each checkbox id to its slot in checkBoxes. Nothing else in this class reads a
        // particular slot, only the any-set test below.
        switch (checkBox.getId()) {
            case R.id.check_databases:
                if (isChecked) {
                    checkBoxes[0] = true;
                } else {
                    checkBoxes[0] = false;
                }
                break;
            case R.id.check_images:
                if (isChecked) {
                    checkBoxes[1] = true;
                } else {
                    checkBoxes[1] = false;
                }
                break;
            case R.id.check_audios:
                if (isChecked) {
                    checkBoxes[2] = true;
                } else {
                    checkBoxes[2] = false;
                }
                break;
            case R.id.check_videos:
                if (isChecked) {
                    checkBoxes[3] = true;
                } else {
                    checkBoxes[3] = false;
                }
                break;
            case R.id.check_voices:
                if (isChecked) {
                    checkBoxes[4] = true;
                } else {
                    checkBoxes[4] = false;
                }
                break;
            case R.id.check_documents:
                if (isChecked) {
                    checkBoxes[5] = true;
                } else {
                    checkBoxes[5] = false;
                }
                break;
            case R.id.check_profile:
                if (isChecked) {
                    checkBoxes[6] = true;
                } else {
                    checkBoxes[6] = false;
                }
                break;
            case R.id.check_wallpapers:
                if (isChecked) {
                    checkBoxes[7] = true;
                } else {
                    checkBoxes[7] = false;
                }
                break;

        }


        // ORs all eight flags together. For example, with only images ticked, slot 1 is true, so
        // onechecked is true and the button becomes clickable with the boost background; unticking
        // it leaves every slot false and disables the button again.
        boolean onechecked = false;
        for (boolean checked : checkBoxes) {
            onechecked |= checked;
        }

        if(!onechecked){
            whatsappButton.setBackground(getResources().getDrawable(R.drawable.whatsapp_button ));
            whatsappButton.setClickable(false);
        }else {
            whatsappButton.setBackground(getResources().getDrawable(R.drawable.boost_button_bg ));
            whatsappButton.setClickable(true);
        }
    }
    /**
     * The sizes added up are the byte totals from the last scan, not what is actually removed.
     * Each delete call removes its whole folder, including subfolders, files the scan's extension
     * filter skipped, and the folder itself. Deletion runs on a background thread, as large folders
     * take long, and finishes before the result screen starts.
     */
    @OnClick(R.id.whatsapp_button)
    protected void clean() {
        // One clean at a time: a second tap would delete the same folders and open a second result.
        whatsappButton.setClickable(false);
        new Thread(() -> {
            // Byte total of the ticked categories. For example, images at 4,000,000 bytes and
            // voices at 1,500,000 bytes gives 5,500,000, which is sent on as the string "5500000".
            long totalSize = 0;
            // Categories are handled one after another in this fixed order. Each delete helper
            // catches its own exceptions, so a failure in one folder does not stop the later ones.
            if (checkDatabases.isChecked()) {
                totalSize += databaseSize;
                deleteDatabaseFiles();
            }
            if(checkImages.isChecked()){
                totalSize += imagesSize;
                deleteImages();
            }

            if(checkAudios.isChecked()){
                totalSize += audioSize;
                deleteAudios();
            }

            if(checkVideos.isChecked()){
                totalSize += videosSize;
                deleteVideos();
            }

            if(checkVoices.isChecked()){
                totalSize += voicesSize;
                deleteVoices();
            }

            if(checkDocuments.isChecked()){
                totalSize += documentsSize;
                deleteDocuments();
            }

            if(checkProfile.isChecked()){
                totalSize += profileSize;
                deleteProfilePhotos();
            }

            if(checkWallpapers.isChecked()){
                totalSize += wallpapersSize;
                deleteWallpapers();
            }

            // This code runs only after every selected delete has returned. startActivity is
            // posted back with runOnUiThread, so the result screen opens from the main thread.
            Intent mIntent = new Intent(this, com.dalvevan.clean.speed.highcleaner.ui.activity.WhatsAppResult.class);
            mIntent.putExtra("size", String.valueOf(totalSize));
            runOnUiThread(() -> startActivity(mIntent));
            Logger.logFacebookEvent("whatsapp_cleaned");
        }).start();
    }

    @OnClick(R.id.ll_images)
    protected void openImagesActivity() {
        // Before the gallery opens, this moves the Sent subfolder of WhatsApp Images up to
        // Media/Sent. The boolean from renameTo is not checked, so if the move does not happen,
        // the gallery still opens.
        File directory = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/", "Sent");
        directory.renameTo(new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent"));
        startActivity(new Intent(this, GalleryActivity.class));
    }


    @OnClick(R.id.ll_audios)
    protected void openAudiosActivity() {
        // This is the same move as for images, but it targets Media/Sent3, so it does not land on
        // the images' Media/Sent. The "type" extra "audio" is the only difference from the voices
        // entry, which opens the same activity with "voice".
        File directory = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Audio/", "Sent");
        directory.renameTo(new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent3"));
        Intent intent = new Intent(this, GalleryAudioActivity.class);
        intent.putExtra("type", "audio");
        startActivity(intent);
    }

    @OnClick(R.id.ll_videos)
    protected void openVideosActivity() {
        // Moved to Media/Sent2, apart from the images' Sent and the audio's Sent3 in the same
        // Media folder.
        File directory = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Video/", "Sent");
        directory.renameTo(new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent2"));
        startActivity(new Intent(this, GalleryVideoActivity.class));
    }

    @OnClick(R.id.ll_profile)
    protected void openProfileActivity() {
    }

    @OnClick(R.id.ll_voices)
    protected void openVoicesActivity() {
        // No folder is moved for voices; only the "type" extra sets this apart from
        // openAudiosActivity.
        Intent intent = new Intent(this, GalleryAudioActivity.class);
        intent.putExtra("type", "voice");
        startActivity(intent);
    }
    @OnClick(R.id.ll_documents)
    protected void openDocumentsActivity() {
        startActivity(new Intent(this, GalleryDpActivity.class));
    }

    @OnClick(R.id.ll_wallpapers)
    protected void openWallpapersActivity() {

    }

    /**
     * Called only from showIndicators at the end of a scan; it undoes, row by row, the spinner
     * state that onResume set.
     */
    private void stopShowingProgress() {
        prDatabases.setVisibility(View.GONE);
        checkDatabases.setVisibility(View.VISIBLE);
        prImages.setVisibility(View.GONE);
        checkImages.setVisibility(View.VISIBLE);
        prAudios.setVisibility(View.GONE);
        checkAudios.setVisibility(View.VISIBLE);
        prVideos.setVisibility(View.GONE);
        checkVideos.setVisibility(View.VISIBLE);
        prProfile.setVisibility(View.GONE);
        checkProfile.setVisibility(View.VISIBLE);
        prWallpapers.setVisibility(View.GONE);
        checkWallpapers.setVisibility(View.VISIBLE);
        prVoices.setVisibility(View.GONE);
        checkVoices.setVisibility(View.VISIBLE);
        prDocuments.setVisibility(View.GONE);
        checkDocuments.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy and before unbind, so any posted runnable that runs later sees
        // the flag and leaves the views alone.
        isDestroyed = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The next ScanTask zeroes allSize in onPreExecute. If a scan is still running on return,
        // the next replayed event overwrites this "0" with the current allSize.
        tvSize.setText("0");
        selectedLayout.setVisibility(View.GONE);
    }

    /**
     * Its result is not used: the summary is driven by the FinishEvent posted through the Handler,
     * not by onPostExecute.
     */
    public class ScanTask extends AsyncTask<Void, Void, Void> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Rows are hidden before any counters change, so half-counted figures from this scan
            // are never shown.
            tvVideosFiles.setVisibility(View.GONE);
            tvImagesFiles.setVisibility(View.GONE);
            tvVoicesFiles.setVisibility(View.GONE);
            tvAudiosFiles.setVisibility(View.GONE);
            tvProfileFiles.setVisibility(View.GONE);
            tvWallpapersFiles.setVisibility(View.GONE);
            tvDatabaseFiles.setVisibility(View.GONE);
            tvDocumentsFiles.setVisibility(View.GONE);
            countImageFiles = 0;
            countVideoFiles = 0;
            countAudioFiles = 0;
            countDatabaseFiles = 0;
            countVoiceFiles = 0;
            countProfileFiles = 0;
            countWallPapersFiles = 0;
            countDocumentsFiles = 0;
            imagesSize = 0;
            videosSize = 0;
            audioSize = 0;
            databaseSize = 0;
            voicesSize = 0;
            profileSize = 0;
            wallpapersSize = 0;
            documentsSize = 0;

            allSize = 0;
            // Set on the main thread before doInBackground starts, so an onResume arriving during
            // the background pass or the replay delays sees it and starts no second scan.
            isScanning = true;

            selectedLayout.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Posts each found file to the UI thread with a growing delay so the names appear one after another
            Handler mHandler = new Handler(Looper.getMainLooper()) {
                // Number of file events handled so far. A new Handler is made for each scan, so
                // this starts at 0 every time.
                int count = 0;

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.obj instanceof WhatsAppEvent) {
                        final WhatsAppEvent event = (WhatsAppEvent) msg.obj;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {
                                    tvPackage.setText(event.path);
                                    // allSize grows only here on the main thread, so the shown
                                    // total lags behind the background counters until the last
                                    // delayed event runs.
                                    allSize += event.size;
                                    setSize(tvSize, tvSign, allSize);
                                }
                            }
                        }, 500 + count * 100);
                        count++;
                    } else if (msg.obj instanceof FinishEvent) {
                        // count is not increased for the FinishEvent, so with n files it fires at
                        // 500 + n*100 ms, just after the last name. With 3 files the summary shows
                        // at 800 ms.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {

                                    showIndicators();
                                }
                            }
                        }, 500 + count * 100);
                    }
                }
            };
            // The documents scan must stay last, because it alone posts FinishEvent. A scan placed
            // after it would still add to the counters, but its events could replay after the
            // summary had already filled the rows.
            getWhatsAppVideos(mHandler,videoPath, true);
            getWhatsImages(mHandler,imagepath, true);
            getWhatsVoice(mHandler,voicePath,true);
            getWhatsAudio(mHandler,audioPath, true);
            getWhatsProfileImages(mHandler,profilePath);
            getWhatsAppWallpapers(mHandler,wallpaperPath);
            getDatabaseFiles(mHandler,databasePath);
            getDocfile(mHandler,docPath);


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Nothing happens here, so the rows wait for the delayed FinishEvent and appear only
            // after the last file name has been shown.
            super.onPostExecute(result);
        }
    }

    private void showIndicators(){
        tvPackage.setText("");
        String noFiles = getString(R.string.no_files);
        // A zero count shows the no_files string. Otherwise the row shows the count and the
        // videosSize total passed through DeviceMemoryInfo.formatMemSize, as in "12 files / "
        // followed by that formatted size.
        if(countVideoFiles == 0) {
            tvVideosFiles.setText(noFiles);
        } else {
            tvVideosFiles.setText(String.format("%d files / %s", countVideoFiles, DeviceMemoryInfo.formatMemSize(videosSize, 1, " ")));

        }
        tvVideosFiles.setVisibility(View.VISIBLE);
        if(countImageFiles == 0) {
            tvImagesFiles.setText(noFiles);
        } else {
            tvImagesFiles.setText(String.format("%d files / %s", countImageFiles, DeviceMemoryInfo.formatMemSize(imagesSize, 1, " ")));

        }
        tvImagesFiles.setVisibility(View.VISIBLE);
        if(countVoiceFiles == 0) {
            tvVoicesFiles.setText(noFiles);
        } else {
            tvVoicesFiles.setText(String.format("%d files / %s", countVoiceFiles, DeviceMemoryInfo.formatMemSize(voicesSize, 1, " ")));

        }
        tvVoicesFiles.setVisibility(View.VISIBLE);
        if(countAudioFiles == 0) {
            tvAudiosFiles.setText(noFiles);
        } else {
            tvAudiosFiles.setText(String.format("%d files / %s", countAudioFiles, DeviceMemoryInfo.formatMemSize(audioSize, 1, " ")));

        }
        tvAudiosFiles.setVisibility(View.VISIBLE);
        if(countProfileFiles == 0) {
            tvProfileFiles.setText(noFiles);
        } else {
            tvProfileFiles.setText(String.format("%d files / %s", countProfileFiles, DeviceMemoryInfo.formatMemSize(profileSize, 1, " ")));

        }
        tvProfileFiles.setVisibility(View.VISIBLE);
        if(countWallPapersFiles == 0) {
            tvWallpapersFiles.setText(noFiles);
        } else {
            tvWallpapersFiles.setText(String.format("%d files / %s", countWallPapersFiles, DeviceMemoryInfo.formatMemSize(wallpapersSize, 1, " ")));

        }
        tvWallpapersFiles.setVisibility(View.VISIBLE);
        if(countDatabaseFiles == 0) {
            tvDatabaseFiles.setText(noFiles);
        } else {
            tvDatabaseFiles.setText(String.format("%d files / %s", countDatabaseFiles, DeviceMemoryInfo.formatMemSize(databaseSize, 1, " ")));

        }
        tvDatabaseFiles.setVisibility(View.VISIBLE);
        if(countDocumentsFiles == 0) {
            tvDocumentsFiles.setText(noFiles);
        } else {
            tvDocumentsFiles.setText(String.format("%d files / %s", countDocumentsFiles, DeviceMemoryInfo.formatMemSize(documentsSize, 1, " ")));

        }
        tvDocumentsFiles.setVisibility(View.VISIBLE);
        stopShowingProgress();
        tvProcessing.setText("Found");
        // isScanning is cleared here rather than in onPostExecute, so the replay delay still
        // counts as scanning.
        isScanning = false;
        selectedLayout.setVisibility(View.VISIBLE);
        // The layout is first made visible, then hidden again when no category found anything;
        // otherwise it shows the total count.
        if(getFilesFound() == 0) {
            selectedLayout.setVisibility(View.GONE);
        } else {
            countFilesFound.setText(String.valueOf(getFilesFound()));
        }

    }

    private int getFilesFound() {
        // Adds the eight category counts; for example, 3 images plus 2 voice notes gives 5.
        return countAudioFiles + countVoiceFiles + countDocumentsFiles + countDatabaseFiles + countWallPapersFiles +
                countProfileFiles + countVideoFiles + countImageFiles;
    }

    /**
     * Lists only the direct children of the folder, with no recursion, so images in subfolders
     * such as Sent are neither counted nor posted.
     */
    public void getWhatsImages(Handler mHandler,String directory, boolean mSortFile) {

        File file = new File(directory);
        File[] files = file.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                // The extension is everything after the last dot, compared case-sensitively.
                // "IMG-1.jpg" gives "jpg", which is accepted, while "IMG-1.JPG" gives "JPG", which
                // is rejected. A path with no dot yields the whole path, which contains a slash
                // and so matches nothing.
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListImages = new ArrayList<>();
        WhatsppImages item;
        // listFiles returns null when the folder is missing or unreadable; both that case and an
        // empty folder fall through to the else branch.
        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppImages();
                item.setName(f.getName());
                item.setPath(f.getAbsolutePath());
                // The item's size is in whole kilobytes, rounded down, so a 2,560-byte file gives
                // 2. The shared total below still adds the exact byte length.
                item.setSize(f.length() / 1024);
                imagesSize += f.length();
                countImageFiles++;

                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                // One message is sent per accepted file, in listing order; the Handler turns each
                // one into a delayed name and total update.
                mHandler.sendMessage(mMessage);
                mListImages.add(item);
            }
        } else {
            // This only matters when the folder is missing or empty, because onPreExecute has
            // already zeroed the counter.
            countImageFiles = 0;
        }
    }


    public void getWhatsAppVideos(Handler mHandler,String directory, boolean mSortFile) {

        File file = new File(directory);
        // Same pattern as the image scan, with a video extension list and the same case-sensitive
        // match on direct children only.
        File[] files = file.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("3gp", "mp4", "mkv", "avi");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListVideos = new ArrayList<>();
        WhatsppVideos item;
        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppVideos();
                item.setPath(f.getAbsolutePath());
                item.setSize(f.length() / 1024);
                // A frame is decoded for each video on this background thread, so this category's
                // scan time grows with the number of videos. Whatever createVideoThumbnail
                // returns, null included, is stored as is.
                item.setBitmap(ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND));
                mListVideos.add(item);
                countVideoFiles++;
                videosSize += f.length();

                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                mHandler.sendMessage(mMessage);
            }
        } else {
            countVideoFiles = 0;
        }
    }

    /**
     * Same pattern as the image scan. These items get a path and size but no name; the event still
     * carries the file name.
     */
    public void getWhatsProfileImages(Handler mHandler,String directory) {

        File file = new File(directory);
        File[] files = file.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListProfile = new ArrayList<>();
        WhatsppImages item = null;
        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppImages();
                item.setPath(f.getAbsolutePath());
                item.setSize(f.length() / 1024);
                mListProfile.add(item);
                countProfileFiles++;
                profileSize += f.length();
                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                mHandler.sendMessage(mMessage);
            }
        } else {
            countProfileFiles = 0;
        }
    }

    /**
     * Same image extension list and pattern, applied to the WallPaper folder.
     */
    public void getWhatsAppWallpapers(Handler mHandler,String directory) {

        File file = new File(directory);
        File[] files = file.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListWallpaper = new ArrayList<>();
        WhatsppImages item = null;
        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppImages();
                item.setPath(f.getAbsolutePath());
                item.setSize(f.length() / 1024);
                mListWallpaper.add(item);
                countWallPapersFiles++;
                wallpapersSize += f.length();
                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                mHandler.sendMessage(mMessage);
            }
        } else {
            countWallPapersFiles = 0;
        }
    }

    // Counts voice note files in the directory tree
    private void walkdir(Handler mHandler,File dir, boolean mSortFile) {
        // A null listing, from a missing or unreadable folder, is skipped silently, so a missing
        // voice folder simply leaves the count at zero.
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            if (mSortFile) {
                // Sorts newest first, so at this level the file names are posted, and shown, in
                // that order.
                Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            }

            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    // Subfolders are walked unsorted. Their files are counted at the point where
                    // the subfolder sits in the parent's sorted order.
                    walkdir(mHandler,listFile[i], false);
                } else {
                    String fileName = listFile[i].getName().toLowerCase();
                    // Matching uses contains on the lowercased name, not a suffix test.
                    // "Note.OPUS" matches, and so does a name like "x.m4a.bak".
                    if (fileName.contains(".m4a") || fileName.contains(".opus") || fileName.contains(".aac") || fileName.contains(".amr")) {

                        // Voice files add only to the shared counter and size and are not kept in
                        // a list.
                        countVoiceFiles++;
                        long fileSize = listFile[i].length() ;
                        voicesSize += fileSize;
                        Message mMessage = new Message();
                        // The posted name is the lowercased one, so voice notes show in tvPackage
                        // in lower case, unlike the other categories.
                        mMessage.obj = new WhatsAppEvent(fileName, fileSize);
                        mHandler.sendMessage(mMessage);

                    }
                }
            }


        }
    }

    public void getWhatsVoice(Handler mHandler,String directory, boolean mSortFile) {

        // Only the count is reset here. voicesSize depends on onPreExecute having zeroed it before
        // this call.
        countVoiceFiles = 0;
        // The top level is always sorted, whatever flag the caller passes.
        walkdir(mHandler,new File(directory), true);
    }


    public void getDatabaseFiles(Handler mHandler,String directory) {

        File file = new File(directory);
        File[] files = file.listFiles(new FileFilter() {
            // Only names ending in the exact extension "crypt12" count as database files.
            private final List<String> exts = Arrays.asList("crypt12");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListDatabase = new ArrayList<>();
        WhatsppImages item = null;

        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppImages();
                item.setPath(f.getAbsolutePath());
                item.setSize(f.length() / 1024);
                mListDatabase.add(item);
                countDatabaseFiles++;
                databaseSize += f.length();
                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                mHandler.sendMessage(mMessage);
            }
        } else {
            countDatabaseFiles = 0;
        }
    }

    /**
     * Scans documents the same way as the other flat categories and then signals the end of the
     * whole scan.
     */
    public void getDocfile(Handler mHandler,String directory) {

        File file = new File(directory);
        File[] files = file.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("docx", "pdf", "doc");

            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListDocuments = new ArrayList<>();
        WhatsppImages item = null;

        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppImages();
                item.setPath(f.getAbsolutePath());
                item.setSize(f.length() / 1024);
                mListDocuments.add(item);
                countDocumentsFiles++;
                documentsSize += f.length();
                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                mHandler.sendMessage(mMessage);
            }
        } else {
            countDocumentsFiles = 0;
        }
        // Sent even when the folder is missing or empty, so the summary always appears once the
        // background pass reaches this point.
        Message mMessage = new Message();
        mMessage.obj = new FinishEvent();
        mHandler.sendMessage(mMessage);
    }


    public void getWhatsAudio(Handler mHandler,String directory, boolean mSortFile) {

        File file = new File(directory);
        File[] files = file.listFiles(new FileFilter() {
            // "aac", "m4a" and "amr" also appear in the voice filter, but the two scans read
            // different folders, so no file is counted twice.
            private final List<String> exts = Arrays.asList("aac", "m4a", "amr", "mp3");
            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListAudio = new ArrayList<>();
        WhatsppImages item = null;
        if (files != null && files.length > 0) {
            for (File f : files) {
                item = new WhatsppImages();
                item.setPath(f.getAbsolutePath());
                item.setSize(f.length() / 1024);
                mListAudio.add(item);
                countAudioFiles++;
                audioSize += f.length();
                Message mMessage = new Message();
                mMessage.obj = new WhatsAppEvent(f.getName(), f.length());
                mHandler.sendMessage(mMessage);
            }
        } else {
            countAudioFiles = 0;
        }
    }

    protected void setSize(TextView sizeView, TextView signView, long size) {
        // Part [0] of the formatted result goes to the number view and part [1] to the sign view.
        String[] sizeParts = DeviceMemoryInfo.formatMemSizeMas(size, 1);
        signView.setText(sizeParts[1]);
        sizeView.setText(sizeParts[0]);
    }

    /**
     * Deletes depth-first, children before their parent, because a folder can only be removed once
     * it is empty.
     */
    void deleteRecursive(File fileOrDirectory) {
        // If listFiles returns null for a directory, the loop throws. Each delete helper catches
        // that, so deletion of that folder stops where it was.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        // The boolean result is ignored. A file that cannot be deleted stays, and so does every
        // folder above it, since they are not empty.
        fileOrDirectory.delete();

    }

    private void deleteWallpapers(){
        // Rebuilds the same path that onCreate stores in wallpaperPath, shadowing that field.
        String wallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper";
        File files = new File(wallpaperPath);
        // exists() skips a folder that is already gone. Any exception is printed, and clean() goes
        // on to the next category.
        try {
            if(files.exists()) {
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteProfilePhotos(){
        // Removes the whole profile photos folder, including files the image filter did not count.
        String dpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";
        File files = new File(dpPath);
        try {
            if(files.exists()) {
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteVoices(){
        // Removes the voice notes folder with every subfolder; walkdir counted those subfolders
        // too, but only files matching its extensions.
        String voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes";
        File files = new File(voicePath);
        try {
            if(files.exists()) {
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void deleteDocuments(){
        // Removes the whole documents folder, not only the docx, pdf and doc files the scan
        // counted.
        String docsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents";
        File files = new File(docsPath);
        try {
            if(files.exists()){
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteDatabaseFiles(){
        // Removes the whole Databases folder, not only the crypt12 files the scan counted.
        String dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases";
        File files = new File(dbPath);
        try {
            if (files.exists()) {
                deleteRecursive(files);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteImages()  {
        // Includes the Sent subfolder unless openImagesActivity has already moved it to
        // Media/Sent, in which case that moved folder is not touched.
        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
        File files = new File(imagePath);
        try {
            if (files.exists()) {
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteVideos(){
        // A Sent folder that openVideosActivity has moved to Media/Sent2 lies outside this path
        // and is kept.
        String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video";
        File files = new File(videoPath);
        try {
            if(files.exists()){
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteAudios(){
        // A Sent folder that openAudiosActivity has moved to Media/Sent3 lies outside this path
        // and is kept.
        String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio";
        File files = new File(audioPath);
        try {
            if(files.exists()){
                deleteRecursive(files);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
