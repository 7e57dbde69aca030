package com.dalvevan.clean.speed.highcleaner.whatsapp;

import android.graphics.Bitmap;

/**
 * One WhatsApp video: its path, its size in KiB (both from WhatsppImages) and a small thumbnail
 * (null when none could be made).
 */
public class WhatsppVideos extends WhatsppImages {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
