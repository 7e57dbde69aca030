/*
 * Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd of Google Mobile Ads
 * (play-services-ads, not served for this build; get it from MobileAds.getRewardedVideoAdInstance).
 * No video is served: loadAd reports AdRequest.ERROR_CODE_NO_FILL to the listener on the main
 * looper, isLoaded stays false and show() shows nothing.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoFill;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        NoFill.answerLater(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the video when loaded; none ever is. */
    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    /** Drops the listener, so the activity that set it is not kept. */
    public void destroy(Context context) {
        listener = null;
    }
}
