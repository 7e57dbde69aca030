/*
 * Stand-in for com.google.android.gms.ads.formats.MediaView of Google Mobile Ads
 * (play-services-ads, not served for this build): where a native ad's video or main image goes,
 * here a plain frame.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
