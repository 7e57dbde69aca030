/*
 * Writes synthetic grey photos into the Camera folder and opens SimilarPhotoFindActivity from the
 * home tile. While the scan runs on background threads, the tests pump the main looper until the
 * list fragment shows its groups. writePhoto draws each picture so that its difference hash equals
 * the bits it is given. This lets the tests choose Hamming distances: equal bits group together,
 * and ~bits is 64 bits away. The list holds a header row for each group followed by its photos, so
 * positions follow from group sizes. Ticking, the delete dialog and the result screen are then
 * checked against the files on disk and the sizes shown.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.activity.SimilarPhotoFindActivity;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.SimilarPhotoProgressFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.SimilarPhotosResultFragment;
import com.devpotato.hashexample.SimilarFinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Similar photos, from the home tile: images written for the test under the external storage's
 * DCIM/Camera are scanned, grouped, ticked and deleted. Pixels are real (NATIVE graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotosTest {

    /**
     * The hash the first photo of a group is drawn with; ~PATTERN flips all 64 bits, far beyond
     * SimilarFinder.MAX_DISTANCE.
     */
    private static final long PATTERN = 0x5A3CF00F12348001L;
    /**
     * One day in milliseconds, giving the photos distinct modification times.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fixed modification time in milliseconds for the first photo; the group header's date is
     * checked against it.
     */
    private static final long JUNE_1_2021 = 1622505600000L;

    /**
     * A folder under Robolectric's external storage, which writePhoto creates when needed.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    /** FileProvider keeps the roots it read once per process; each test has its own storage folder. */
    @After
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void homeTileFindsOneGroupOfTheTwoNearIdenticalPhotos() throws IOException {
        // Two photos drawn from the same bits, one PNG and one JPEG, still group after
        // compression; IMG_3 is the complement and stays alone.
        File first = writePhoto("IMG_1.png", PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021);
        File copy = writePhoto("IMG_2.jpg", PATTERN, Bitmap.CompressFormat.JPEG, JUNE_1_2021 + DAY);
        writePhoto("IMG_3.png", ~PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021 + 2 * DAY);

        SimilarPhotoFindActivity activity = openFromHome();
        TextView progress = activity.findViewById(R.id.txt_progress);
        RecyclerView list = waitForList(activity);

        // The progress screen came first and counted every photo.
        assertEquals("3/3", progress.getText().toString());

        // One header plus the two grouped photos; IMG_3 has no row.
        assertEquals(3, list.getAdapter().getItemCount());
        SimilarPhotoAdapter.ItemViewHolder header = holder(list, 0);
        assertTrue(header.item.isGroup());
        // The header shows the first photo's date as dd.MM.yy.
        assertEquals(new SimpleDateFormat("dd.MM.yy").format(new Date(JUNE_1_2021)),
                ((TextView) header.itemView.findViewById(R.id.txt_date)).getText().toString());
        // The photos follow the header in the order written, IMG_1 then IMG_2.
        assertEquals(first.getPath(), holder(list, 1).item.photo.path);
        assertEquals(copy.getPath(), holder(list, 2).item.photo.path);
    }

    @Test
    public void deletingATickedPhotoRemovesItsFileAndTheResultShowsItsSize() throws IOException {
        File first = writePhoto("IMG_1.png", PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021);
        File copy = writePhoto("IMG_2.jpg", PATTERN, Bitmap.CompressFormat.JPEG, JUNE_1_2021 + DAY);
        long copySize = copy.length();
        // The expected size comes from the same formatter with one decimal, so the test does not
        // depend on how large the JPEG came out.
        String size = DeviceMemoryInfo.formatMemSize(copySize, 1, " ");

        SimilarPhotoFindActivity activity = openFromHome();
        RecyclerView list = waitForList(activity);
        // Position 2 is the JPEG copy; its checkbox ticks it.
        holder(list, 2).itemView.findViewById(R.id.checkbox).performClick();
        idle();
        Button delete = activity.findViewById(R.id.btn_delete);
        assertEquals("Delete 1 photo (" + size + ")", delete.getText().toString());

        delete.performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog counts only the one ticked photo.
        assertEquals("Delete 1 photo?", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Deletion is done once the result fragment replaces the list.
        waitUntil(() -> fragment(activity) instanceof SimilarPhotosResultFragment);

        assertFalse(copy.exists());
        assertTrue(first.exists());
        assertEquals("Photos deleted: 1, space freed: " + size,
                ((TextView) activity.findViewById(R.id.txt_message)).getText().toString());
    }

    @Test
    public void aGroupRowsDeleteTakesOnlyThatGroupsTickedPhotosAndTheListChangesOnTheMainThread()
            throws IOException, InterruptedException {
        writePhoto("IMG_1.png", PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021);
        File copy = writePhoto("IMG_2.jpg", PATTERN, Bitmap.CompressFormat.JPEG, JUNE_1_2021 + DAY);
        writePhoto("IMG_3.png", ~PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021 + 2 * DAY);
        File other = writePhoto("IMG_4.jpg", ~PATTERN, Bitmap.CompressFormat.JPEG, JUNE_1_2021 + 3 * DAY);

        RecyclerView list = waitForList(openFromHome());
        // Two groups of two: a header at 0 with photos at 1 and 2, and a header at 3 with photos
        // at 4 and 5.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(copy.getPath(), holder(list, 2).item.photo.path);
        assertEquals(other.getPath(), holder(list, 5).item.photo.path);
        // One photo is ticked in each group.
        holder(list, 2).itemView.findViewById(R.id.checkbox).performClick();
        idle();
        holder(list, 5).itemView.findViewById(R.id.checkbox).performClick();
        idle();

        // The delete link on the first group's header.
        holder(list, 0).itemView.findViewById(R.id.txt_delete).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete 1 photo?", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The file goes on a background thread; the rows the list shows change on the main thread.
        for (int i = 0; i < 250 && copy.exists(); i++) Thread.sleep(20);
        Thread.sleep(200);
        // Checked before any idle: the background thread alone has not changed the adapter.
        assertEquals(6, list.getAdapter().getItemCount());
        idle();

        // Only the copy's row is gone; the other group's ticked photo and its file remain.
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(copy.exists());
        assertTrue(other.exists());
    }

    @Test
    public void selectAllBeforeTheGroupsAreAnalysedSelectsNothing() {
        SimilarPhotoFindActivity activity = Robolectric.buildActivity(SimilarPhotoFindActivity.class).setup().get();
        // An empty photo list, committed with commitNow so its views exist without idling the
        // looper.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SimilarPhotoListFragment.newInstance(new ArrayList<>())).commitNow();
        TextView selectAll = activity.findViewById(R.id.txt_select_all);
        selectAll.performClick();
        // The label still reads "select all", so the click selected nothing.
        assertEquals(activity.getString(R.string.select_all), selectAll.getText().toString());
    }

    @Test
    public void photosAreGroupedUpToTenDifferingHashBits() throws IOException {
        assertEquals(10, SimilarFinder.MAX_DISTANCE);
        // The test pattern sets each of the 64 hash bits on its own: "near" differs from the
        // first photo in 10 bits, "far" in 11 other bits (21 from "near").
        File first = writePhoto("IMG_1.png", PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021);
        // 0x3FF flips bits 0 to 9 and 0x7FF000 flips bits 12 to 22; the masks share no bit, so the
        // distances are 10, 11 and 21.
        File near = writePhoto("IMG_2.png", PATTERN ^ 0x3FFL, Bitmap.CompressFormat.PNG, JUNE_1_2021 + DAY);
        writePhoto("IMG_3.png", PATTERN ^ 0x7FF000L, Bitmap.CompressFormat.PNG, JUNE_1_2021 + 2 * DAY);

        RecyclerView list = waitForList(openFromHome());

        // Ten bits is within MAX_DISTANCE and eleven is not, so the list is one header with first
        // and near; the third photo has no row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(first.getPath(), holder(list, 1).item.photo.path);
        assertEquals(near.getPath(), holder(list, 2).item.photo.path);
    }

    /**
     * The scan ends while the screen is in front and the user leaves before the list comes: the
     * list shows on return, and later returns keep that same list.
     */
    @Test
    public void listShowsOnReturnAndStaysOnLaterReturns() throws Exception {
        writePhoto("IMG_1.png", PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021);
        writePhoto("IMG_2.png", PATTERN, Bitmap.CompressFormat.PNG, JUNE_1_2021 + DAY);
        ActivityController<SimilarPhotoFindActivity> controller = startFromHome();
        SimilarPhotoFindActivity activity = controller.get();
        TextView progress = activity.findViewById(R.id.txt_progress);
        // The progress text reaching 2/2 shows the scan finished while the activity was in front.
        waitUntil(() -> "2/2".equals(progress.getText().toString()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After 200 ms and an idle, the progress fragment is still shown, so the list waits for
        // the next return.
        assertTrue(fragment(activity) instanceof SimilarPhotoProgressFragment);

        // A full stop and restart stands for leaving and coming back; the list appears after this
        // return.
        controller.pause().stop().restart().resume();
        waitForList(activity);
        Fragment list = fragment(activity);
        controller.pause().stop().restart().resume();
        idle();
        // A second return keeps the very same list fragment instance.
        assertSame(list, fragment(activity));
    }

    private SimilarPhotoFindActivity openFromHome() {
        return startFromHome().get();
    }

    private ActivityController<SimilarPhotoFindActivity> startFromHome() {
        // A real home screen; its tile click only records the intent, because Robolectric does not
        // start the activity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.findViewById(R.id.duplicate_photo_ll).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SimilarPhotoFindActivity.class.getName(), started.getComponent().getClassName());
        // The find activity is built from the recorded intent, as the system would launch it.
        return Robolectric.buildActivity(SimilarPhotoFindActivity.class, started).setup();
    }

    private RecyclerView waitForList(SimilarPhotoFindActivity activity) {
        // Also waits for laid-out children, because holder() finds view holders only for rows that
        // have views.
        waitUntil(() -> fragment(activity) instanceof SimilarPhotoListFragment
                && ((RecyclerView) activity.findViewById(R.id.groups_list)).getAdapter().getItemCount() > 0
                && ((RecyclerView) activity.findViewById(R.id.groups_list)).getChildCount() > 0);
        return activity.findViewById(R.id.groups_list);
    }

    private static Fragment fragment(SimilarPhotoFindActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static SimilarPhotoAdapter.ItemViewHolder holder(RecyclerView list, int position) {
        // Null for a position that is not laid out.
        return (SimilarPhotoAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static void idle() {
        // Unlike idle in the other test classes, this one moves the main looper's clock 100 ms, so
        // delayed posts run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (and its clock) while background threads work, for at most 20 s. */
    private static void waitUntil(BooleanSupplier condition) {
        // 400 rounds of 50 ms real sleep make the 20 s; each round also advances the looper clock
        // 100 ms, so the app sees up to 40 s pass.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Checks once more after the last round, so a condition met in round 400 still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A 90x80 grey picture of 9x8 blocks whose brightness steps up or down from block to block;
     * a step down sets the matching bit of the difference hash, so bits is the picture's hash.
     */
    private File writePhoto(String name, long bits, Bitmap.CompressFormat format, long date) throws IOException {
        // Blocks of 10 px, 9 columns by 8 rows, exactly fill 90x80.
        Bitmap bitmap = Bitmap.createBitmap(90, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int row = 0; row < 8; row++) {
            // Each row restarts at 128; eight steps of 12 keep the grey between 32 and 224, inside
            // 0 to 255.
            int grey = 128;
            for (int col = 0; col < 9; col++) {
                // Bit row * 8 + col - 1 decides the step into column col; for example, row 2,
                // column 3 uses bit 18. A set bit darkens by 12 and a clear bit brightens by 12.
                if (col > 0) grey += ((bits >> (row * 8 + col - 1)) & 1) == 1 ? -12 : 12;
                paint.setColor(Color.rgb(grey, grey, grey));
                canvas.drawRect(col * 10, row * 10, col * 10 + 10, row * 10 + 10, paint);
            }
        }
        camera.mkdirs();
        File file = new File(camera, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 only matters for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
        }
        // The modification time serves as the photo's date in the list header.
        file.setLastModified(date);
        return file;
    }
}
