/*
 * Names the special permissions the app checks, and each value tests itself against a Context
 * through Utils; NONE, and any value not matched, count as granted.
 */
package com.dalvevan.clean.speed.highcleaner.helper;

import android.content.Context;

public enum ImportantPermission {
    OVERLAY,
    USAGE_STATS,
    ACCESSIBILITY,
    NONE;


    public boolean isGranted(Context context) {
        switch (this) {
            case USAGE_STATS:
                return Utils.hasUsageStatsPermission(context);
            case OVERLAY:
                return Utils.hasOverlayPermission(context);
            case ACCESSIBILITY:
                return Utils.hasAccessibilityPermission(context);
            case NONE:
                return true;
            default:
                return true;
        }
    }
}
