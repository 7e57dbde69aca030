/*
 * Enumerates ad install sources and maps each one to the Facebook and AdMob placement IDs it
 * should use, built through PlacementHolder's builder.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

public enum AdInstallSource {
    FACEBOOK,
    TWITTER,
    ADWORDS,
    TAPTICA,
    APPLOVIN,
    ORGANIC,
    DEFAULT;

    /**
     * Each call builds a new PlacementHolder. The DEFAULT case and the default branch pass the
     * same six ID strings, so every constant currently gets identical placements.
     */
    public PlacementHolder getPlacements() {
        switch (this) {
            case DEFAULT:
                return PlacementHolder.newBuilder()
                        .fbHigh("YOUR_FACEBOOK_HIGH_PLACEMENT_ID")
                        .fbMiddle("YOUR_FACEBOOK_MIDDLE_PLACEMENT_ID")
                        .fbAll("YOUR_FACEBOOK_ALL_PLACEMENT_ID")
                        .admobBanner("YOUR_ADMOB_BANNER_UNIT_ID")
                        .admobInter("YOUR_ADMOB_INTERSTITIAL_UNIT_ID")
                        .admobNative("YOUR_ADMOB_NATIVE_UNIT_ID")
                        .build();
            default:
                return PlacementHolder.newBuilder()
                        .fbHigh("YOUR_FACEBOOK_HIGH_PLACEMENT_ID")
                        .fbMiddle("YOUR_FACEBOOK_MIDDLE_PLACEMENT_ID")
                        .fbAll("YOUR_FACEBOOK_ALL_PLACEMENT_ID")
                        .admobBanner("YOUR_ADMOB_BANNER_UNIT_ID")
                        .admobInter("YOUR_ADMOB_INTERSTITIAL_UNIT_ID")
                        .admobNative("YOUR_ADMOB_NATIVE_UNIT_ID")
                        .build();
        }
    }
}
