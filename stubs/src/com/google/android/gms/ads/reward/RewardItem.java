/*
 * Stand-in for com.google.android.gms.ads.reward.RewardItem of Google Mobile Ads
 * (play-services-ads, not served for this build): the reward a watched video gives. None is given
 * here, as no video is served.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
