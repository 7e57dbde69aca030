/*
 * Stand-in for com.devpotato.hashexample.SimilarFinder (the similar-photo library is not served for
 * this build). It does the real work: collects the images under the external storage's DCIM and
 * Pictures folders, computes a 64-bit difference hash of each on a background thread (decoded
 * small with BitmapFactory, scaled to 9x8 grey values, one bit per pair of horizontal
 * neighbours), reports progress, and groups the photos whose hashes differ in at most
 * MAX_DISTANCE bits. Callbacks arrive on the main thread.
 */
package com.devpotato.hashexample;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.devpotato.hashexample.data.Photo;
import com.devpotato.hashexample.data.SimilarGroup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SimilarFinder {

    /** Two photos are similar when their hashes differ in at most this many of the 64 bits. */
    public static final int MAX_DISTANCE = 10;

    private static final String TAG = "SimilarFinder";
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};
    private static final int HASH_WIDTH = 9;
    private static final int HASH_HEIGHT = 8;

    private static SimilarFinder instance;

    public interface DuplicateFindListener {
        /** current photos of total are hashed. */
        void onProgressUpdate(int current, int total);

        /** The groups of two or more similar photos; empty when none are found. */
        void onDuplicateFindFinished(List<SimilarGroup> groups);
    }

    /** Hashes already computed, by path; an entry is reused while the file's size and date match. */
    private final Map<String, Photo> hashCache = new ConcurrentHashMap<>();
    /** Paths of skipped groups, each set as skipped together. */
    private final List<Set<String>> skippedGroups = Collections.synchronizedList(new ArrayList<>());
    private int scanId;

    public static synchronized SimilarFinder getInstance() {
        if (instance == null) instance = new SimilarFinder();
        return instance;
    }

    /** Starts a scan on a new thread; a scan still running is abandoned. */
    public synchronized void start(DuplicateFindListener listener) {
        final int id = ++scanId;
        Thread thread = new Thread(() -> scan(id, listener), "SimilarFinder");
        thread.start();
    }

    /** Abandons the running scan: its listener hears nothing more. */
    public synchronized void stop() {
        scanId++;
    }

    private synchronized boolean isCurrent(int id) {
        return id == scanId;
    }

    public void forget(String path) {
        hashCache.remove(path);
    }

    public void rememberSkipped(SimilarGroup group) {
        Set<String> paths = new HashSet<>();
        for (Photo photo : group.photos) paths.add(photo.path);
        skippedGroups.add(paths);
    }

    private void scan(int id, DuplicateFindListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        List<File> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        collectImages(new File(root, Environment.DIRECTORY_DCIM), files);
        collectImages(new File(root, Environment.DIRECTORY_PICTURES), files);

        int total = files.size();
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            if (!isCurrent(id)) return;
            Photo photo = hash(files.get(i));
            if (photo != null) photos.add(photo);
            final int current = i + 1;
            mainHandler.post(() -> {
                if (isCurrent(id)) listener.onProgressUpdate(current, total);
            });
        }

        List<SimilarGroup> groups = group(photos);
        mainHandler.post(() -> {
            if (isCurrent(id)) listener.onDuplicateFindFinished(groups);
        });
    }

    private void collectImages(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                collectImages(child, out);
            } else if (isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }

    /** Returns the photo with its hash, or null when the file does not decode as an image. */
    private Photo hash(File file) {
        String path = file.getAbsolutePath();
        Photo cached = hashCache.get(path);
        if (cached != null && cached.size == file.length() && cached.date == file.lastModified()) {
            return new Photo(path, cached.date, cached.size, cached.brightness, cached.hash);
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(file, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

        // Decode at the smallest power-of-two reduction that keeps both sides at least 32 pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= 32
                && bounds.outHeight / (options.inSampleSize * 2) >= 32) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) {
            Log.w(TAG, "cannot decode " + path);
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, HASH_WIDTH, HASH_HEIGHT, true);
        int[] pixels = new int[HASH_WIDTH * HASH_HEIGHT];
        small.getPixels(pixels, 0, HASH_WIDTH, 0, 0, HASH_WIDTH, HASH_HEIGHT);
        if (small != bitmap) small.recycle();
        bitmap.recycle();

        int[] grey = new int[pixels.length];
        long sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            sum += grey[i];
        }
        long hash = 0;
        int bit = 0;
        for (int row = 0; row < HASH_HEIGHT; row++) {
            for (int col = 0; col < HASH_WIDTH - 1; col++, bit++) {
                if (grey[row * HASH_WIDTH + col] > grey[row * HASH_WIDTH + col + 1]) hash |= 1L << bit;
            }
        }
        double brightness = sum / (255.0 * pixels.length);

        Photo photo = new Photo(path, file.lastModified(), file.length(), brightness, hash);
        hashCache.put(path, new Photo(path, photo.date, photo.size, brightness, hash));
        return photo;
    }

    /** Decodes from a stream the caller opens and closes (BitmapFactory.decodeFile closes its own through libcore). */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
            return null;
        }
    }

    public static int distance(long hash1, long hash2) {
        return Long.bitCount(hash1 ^ hash2);
    }

    /**
     * Oldest photo first: each photo not yet in a group starts one and takes every later free
     * photo within MAX_DISTANCE of it. Groups of one and groups made only of photos the user
     * skipped together are dropped.
     */
    private List<SimilarGroup> group(List<Photo> photos) {
        List<Photo> sorted = new ArrayList<>(photos);
        Collections.sort(sorted, (a, b) -> a.date != b.date ? Long.compare(a.date, b.date) : a.path.compareTo(b.path));
        boolean[] taken = new boolean[sorted.size()];
        List<SimilarGroup> groups = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            if (taken[i]) continue;
            List<Photo> members = new ArrayList<>();
            members.add(sorted.get(i));
            for (int j = i + 1; j < sorted.size(); j++) {
                if (!taken[j] && distance(sorted.get(i).hash, sorted.get(j).hash) <= MAX_DISTANCE) {
                    members.add(sorted.get(j));
                    taken[j] = true;
                }
            }
            if (members.size() > 1 && !wasSkipped(members)) groups.add(new SimilarGroup(members));
        }
        return groups;
    }

    private boolean wasSkipped(List<Photo> members) {
        synchronized (skippedGroups) {
            for (Set<String> skipped : skippedGroups) {
                boolean all = true;
                for (Photo photo : members) {
                    if (!skipped.contains(photo.path)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
        }
        return false;
    }
}
