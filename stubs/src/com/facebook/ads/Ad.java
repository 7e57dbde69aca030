/*
 * Stand-in for com.facebook.ads.Ad of the Facebook Audience Network SDK (not served for this
 * build): what every Facebook ad (NativeAd, AdView) is to its AdListener.
 */
package com.facebook.ads;

public interface Ad {
}
