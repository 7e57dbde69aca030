/*
 * Stand-in for com.facebook.ads.AdSize of the Facebook Audience Network SDK (not served for this
 * build): the banner sizes, width -1 meaning the parent's width.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
