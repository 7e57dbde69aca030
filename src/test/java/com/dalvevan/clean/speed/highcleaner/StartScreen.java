/*
 * The run fakes the memory figures, optionally seeds external storage, and builds the intent from
 * system properties. After setup, settle lets the looper and background work run, and
 * followStartedActivity swaps in any activity of the app that was just started. Each click goes
 * through the same settle-and-follow step, so later ids are looked up in whichever activity is
 * shown by then. Finally the visible texts are printed depth first, and the decor view is drawn
 * into the PNG.
 */
package com.dalvevan.clean.speed.highcleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts an activity of the app in Robolectric, optionally
 * clicks views by id name, prints the texts on screen and writes a PNG screenshot.
 * Options (system properties): activity, data, extras (k=v,k=v; whole numbers become int
 * extras), click (id names, comma-separated), storage (a folder copied into the device's
 * external storage first), screenshot (PNG path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // As on a device, binding one of the app's services hands the app that service itself.
        System.setProperty("robolectric.bindRealServices", "true");
        // Runs before the activity is built, so its first read already sees these figures.
        useThisMachinesMemory();
        String storage = System.getProperty("storage", "");
        // An empty property, the default, copies nothing.
        if (!storage.isEmpty()) {
            FileUtils.copyDirectory(new File(storage), Environment.getExternalStorageDirectory());
        }
        String name = System.getProperty("activity", "MainActivity");
        // A bare class name gets the app's activity package prefixed; any dotted name is taken as
        // a full class name.
        if (!name.contains(".")) {
            name = "com.dalvevan.clean.speed.highcleaner.ui.activity." + name;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        // Example: "typeView=2,functionType=Phone Boost" gives an int 2 and the string "Phone
        // Boost". An empty property splits into one empty piece, which has no '=' and is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // Only the key is trimmed, so a value of " 2" keeps its space, fails the digit match
            // and goes in as a string.
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            // A run of digits past int range passes this match but makes parseInt throw, which
            // ends the run.
            if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
        Activity activity = controller.get();
        settle();
        activity = followStartedActivity(activity);
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            View view = activity.findViewById(activity.getResources()
                    .getIdentifier(id.trim(), "id", activity.getPackageName()));
            // When no view is found, whether because the name is unknown or the view is not in the
            // current layout, the click is only reported and skipped.
            System.out.println("click " + id + (view == null ? " (not on screen)" : ""));
            if (view != null) {
                view.performClick();
                settle();
                activity = followStartedActivity(activity);
            }
        }
        // The decor view holds the whole window, so the printout and the screenshot cover the
        // activity as drawn.
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        // Written to target/screen.png unless the screenshot property names another path.
        writeScreenshot(root, new File(System.getProperty("screenshot", "target/screen.png")));
    }

    /**
     * The Robolectric device reports this machine's RAM (/proc/meminfo) and the space of its root
     * file system as its own, so the home shows real figures.
     */
    private static void useThisMachinesMemory() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A line such as "MemTotal:  16318460 kB" splits into name, number and unit; the kB number
        // times 1024 gives 16,710,103,040 bytes. Without a MemAvailable line, availMem stays 0.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] parts = line.split("\\s+");
            if (parts[0].equals("MemTotal:")) {
                memory.totalMem = Long.parseLong(parts[1]) * 1024;
            } else if (parts[0].equals("MemAvailable:")) {
                memory.availMem = Long.parseLong(parts[1]) * 1024;
            }
        }
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        File root = new File("/");
        // Sizes become counts of 4096-byte blocks; the int casts hold up to 2^31 blocks, which is
        // 8 TiB.
        int blockSize = 4096;
        int free = (int) (root.getUsableSpace() / blockSize);
        // Free and available blocks both get the usable count.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (root.getTotalSpace() / blockSize), free, free);
    }

    /**
     * An activity of this app that the last step started becomes the one shown.
     */
    @SuppressWarnings("unchecked")
    private static Activity followStartedActivity(Activity current) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only an explicit intent for a class in this app's package is followed; store, browser
        // and other implicit intents leave the current activity shown. Each call takes at most one
        // intent from the queue.
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(current.getPackageName())) {
            return current;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return started;
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms on the main looper's clock and 100 ms of real sleep give about
        // three seconds of each. Delayed posts and background threads that post back both get
        // their turn, and the final idle runs whatever is then due.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writeScreenshot(View root, File file) throws Exception {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at the display size before drawing, so the bitmap matches the
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates any missing parent folders; a relative path resolves against the working
        // directory.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
