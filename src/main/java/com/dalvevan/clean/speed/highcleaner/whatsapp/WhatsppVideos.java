package com.dalvevan.clean.speed.highcleaner.whatsapp;

import android.graphics.Bitmap;

/**
 * One WhatsApp video: its path, its size in KiB and a small thumbnail (null when none could be
 * made).
 */
public class WhatsppVideos {
    private String path;
    private long size;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
