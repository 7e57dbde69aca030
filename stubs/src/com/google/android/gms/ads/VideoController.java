/*
 * Stand-in for com.google.android.gms.ads.VideoController of Google Mobile Ads
 * (play-services-ads, not served for this build): says whether a native ad has a video.
 */
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }
}
