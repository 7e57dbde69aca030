/*
 * Stand-in for com.facebook.ads.AdView (a banner) of the Facebook Audience Network SDK (not served
 * for this build): a plain frame; loadAd reports AdError.NO_FILL to the listener on the main
 * looper, so the banner never shows anything.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFillLoader.load(this, () -> adListener);
    }
}
