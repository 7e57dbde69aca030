/*
 * Holds one displayable app entry with title, description, image and link. The transient fields
 * attach an AdMob flag, a banner flag, an article or a native ad, and Gson skips them. toString
 * prints only the four text fields.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.facebook.ads.NativeAd;

public class AppInfo {
    public String title;
    public String desc;
    public String image;
    public String link;
    public transient boolean isAdmob;
    public transient boolean isFbBanner;

    public transient ArticleInfo articleInfo;
    public transient NativeAd nativeAd;

    @Override
    public String toString() {
        return "AppInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
