/*
 * Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK (not served for this
 * build). No ad is served: loadAd reports AdError.NO_FILL to the listener on the main looper, the
 * ad stays not loaded and has no title, body, call to action or images.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFillLoader.load(this, () -> adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /** Clicks on the view would open the ad; with no ad served nothing is hooked to it. */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        adListener = null;
    }

    /** Shows the image in the view; with no image the view is left as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        imageView.setImageURI(android.net.Uri.parse(image.getUrl()));
    }

    /** An ad image: its address. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
