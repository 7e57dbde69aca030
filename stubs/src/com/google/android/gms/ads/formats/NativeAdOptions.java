/*
 * Stand-in for com.google.android.gms.ads.formats.NativeAdOptions of Google Mobile Ads
 * (play-services-ads, not served for this build): how native ad images and the AdChoices mark are
 * placed.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private final int imageOrientation;
    private final int adChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        imageOrientation = builder.imageOrientation;
        adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        private int imageOrientation;
        private int adChoicesPlacement;

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
