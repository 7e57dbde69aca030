/*
 * Stand-in for com.google.android.gms.ads.formats.NativeAd of Google Mobile Ads
 * (play-services-ads, not served for this build): only its Image type is used.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** One image of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
