package com.dalvevan.clean.speed.highcleaner.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.activity.GalleryAudioActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.ShowAudio;
import com.dalvevan.clean.speed.highcleaner.ui.activity.WhatsAppMainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.WhatsAppNothing;
import com.dalvevan.clean.speed.highcleaner.ui.activity.WhatsAppResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WhatsApp cleaner, reached from the home tile: the scan of the folders under external
 * storage, the per-category figures, the clean of the ticked categories and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerTest {

    private File root;

    @Before
    public void setUp() {
        root = new File(Environment.getExternalStorageDirectory(), "WhatsApp");
    }

    @Test
    public void homeTileScansCleansTickedCategoriesAndShowsTotal() throws Exception {
        installWhatsApp();
        file("Media/WhatsApp Images/IMG-1.jpg", 1024);
        file("Media/WhatsApp Images/IMG-2.png", 2048);
        file("Media/WhatsApp Documents/report.pdf", 1024 * 1024);
        file("Media/WhatsApp Documents/notes.docx", 4096);
        file("Databases/msgstore.db.crypt12", 5120);

        WhatsAppMainActivity cleaner = (WhatsAppMainActivity) openFromHome();
        scan(cleaner);

        assertEquals("2 files / 3.0 KB", text(cleaner, R.id.tv_images_files));
        assertEquals("2 files / 1.0 MB", text(cleaner, R.id.tv_documents_files));
        assertEquals("1 files / 5.0 KB", text(cleaner, R.id.tv_databases_files));
        assertEquals("No files", text(cleaner, R.id.tv_videos_files));
        assertEquals("5", text(cleaner, R.id.selected));
        assertEquals("1.0", text(cleaner, R.id.tv_size));
        assertEquals("MB", text(cleaner, R.id.tv_sign));

        View clean = cleaner.findViewById(R.id.whatsapp_button);
        assertFalse(clean.isClickable());
        ((CheckBox) cleaner.findViewById(R.id.check_images)).performClick();
        ((CheckBox) cleaner.findViewById(R.id.check_databases)).performClick();
        assertTrue(clean.isClickable());
        clean.performClick();
        // the folders are deleted off the main thread, then the result opens
        for (int i = 0; i < 250 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle(1);
        }

        assertFalse(new File(root, "Media/WhatsApp Images").exists());
        assertFalse(new File(root, "Databases").exists());
        assertTrue(new File(root, "Media/WhatsApp Documents/report.pdf").exists());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WhatsAppResult.class.getName(), next.getComponent().getClassName());
        WhatsAppResult result = Robolectric.buildActivity(WhatsAppResult.class, next).setup().get();
        idle(10);
        assertEquals("8.0", text(result, R.id.tv_size));
        assertEquals("KB", text(result, R.id.tv_sign));
    }

    /** Leaving and quickly coming back while the names still run on counts each file once. */
    @Test
    public void returningMidScanCountsEachFileOnce() throws Exception {
        file("Media/WhatsApp Images/IMG-1.jpg", 1024);
        ActivityController<WhatsAppMainActivity> controller = Robolectric.buildActivity(WhatsAppMainActivity.class).setup();
        controller.pause().stop().restart().resume();
        scan(controller.get());
        idle(10);

        assertEquals("1 files / 1.0 KB", text(controller.get(), R.id.tv_images_files));
        assertEquals("1.0", text(controller.get(), R.id.tv_size));
        assertEquals("KB", text(controller.get(), R.id.tv_sign));
    }

    /** ShowAudio opened while the external storage is not mounted closes after its toast. */
    @Test
    public void showAudioWithoutStorageCloses() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAudio.class).putExtra("type", "voice");
        ShowAudio audio = Robolectric.buildActivity(ShowAudio.class, intent).setup().get();
        assertTrue(audio.isFinishing());
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTileWithoutWhatsAppOpensNothingScreen() {
        Activity started = openFromHome();
        assertTrue(started instanceof WhatsAppNothing);
    }

    /**
     * Images, audio and databases match the text after the last dot, case-sensitively, in the
     * folder's top level only; voice notes are searched through subfolders and match a lower-cased
     * name that holds .m4a, .opus, .aac or .amr anywhere.
     */
    @Test
    public void scansFollowTheirExtensionRules() throws Exception {
        file("Media/WhatsApp Images/a.jpeg", 100);
        file("Media/WhatsApp Images/b.gif", 100);
        file("Media/WhatsApp Images/C.JPG", 100);
        file("Media/WhatsApp Images/readme.txt", 100);
        file("Media/WhatsApp Images/Sent/d.jpg", 100);
        file("Media/WhatsApp Audio/song.mp3", 100);
        file("Media/WhatsApp Audio/clip.opus", 100);
        file("Media/WhatsApp Voice Notes/PTT-1.OPUS", 100);
        file("Media/WhatsApp Voice Notes/202001/PTT-2.m4a", 100);
        file("Media/WhatsApp Voice Notes/202001/PTT-3.opus.tmp", 100);
        file("Media/WhatsApp Voice Notes/song.mp3", 100);
        file("Databases/msgstore.db.crypt12", 100);
        file("Databases/msgstore.db.crypt14", 100);
        file("Media/WhatsApp Documents/a.doc", 100);
        file("Media/WhatsApp Documents/b.xlsx", 100);

        WhatsAppMainActivity cleaner = Robolectric.buildActivity(WhatsAppMainActivity.class).setup().get();
        scan(cleaner);

        assertEquals("2 files / 200.0 B", text(cleaner, R.id.tv_images_files));
        assertEquals("1 files / 100.0 B", text(cleaner, R.id.tv_audios_files));
        assertEquals("3 files / 300.0 B", text(cleaner, R.id.tv_voices_files));
        assertEquals("1 files / 100.0 B", text(cleaner, R.id.tv_databases_files));
        assertEquals("1 files / 100.0 B", text(cleaner, R.id.tv_documents_files));
        assertEquals("8", text(cleaner, R.id.selected));
    }

    /**
     * The voice row lists the voice notes where they are (subfolders included, the top level
     * newest first) and a tap opens ShowAudio's pager at the tapped file.
     */
    @Test
    public void voiceNotesOpenShowAudioAtTappedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file("Media/WhatsApp Voice Notes/PTT-1.opus", 100);
        file("Media/WhatsApp Voice Notes/202001/PTT-2.opus", 100);
        new File(root, "Media/WhatsApp Voice Notes/PTT-1.opus").setLastModified(1_000_000L);
        new File(root, "Media/WhatsApp Voice Notes/202001").setLastModified(2_000_000L);

        WhatsAppMainActivity cleaner = Robolectric.buildActivity(WhatsAppMainActivity.class).setup().get();
        cleaner.findViewById(R.id.ll_voices).performClick();
        assertTrue(new File(root, "Media/WhatsApp Voice Notes/202001/PTT-2.opus").exists());
        Intent gallery = shadowOf(cleaner).getNextStartedActivity();
        GalleryAudioActivity voices = Robolectric.buildActivity(GalleryAudioActivity.class, gallery).setup().get();
        RecyclerView list = voices.findViewById(R.id.gallery_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("PTT-1.opus", ((TextView) second.findViewById(R.id.gallery_name)).getText().toString());
        second.performClick();

        Intent pager = shadowOf(voices).getNextStartedActivity();
        ShowAudio audio = Robolectric.buildActivity(ShowAudio.class, pager).setup().get();
        assertEquals("2/2", audio.getSupportActionBar().getTitle().toString());
        assertEquals(1, ((ViewPager) audio.findViewById(R.id.pager)).getCurrentItem());
    }

    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Starts the home screen, taps the WhatsApp tile and starts the screen it asked for.
     */
    private Activity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        home.findViewById(R.id.whats_app_ll).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The scan runs on a background thread and shows each name after a growing delay; waits (at
     * most about 30 s) until the summary is on screen.
     */
    private static void scan(Activity cleaner) throws InterruptedException {
        for (int i = 0; i < 300 && !"Found".equals(text(cleaner, R.id.tv_processing)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Found", text(cleaner, R.id.tv_processing));
    }

    private static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void file(String path, int size) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }
}
