/*
 * Immutable holder whose two final fields are set once by the constructor, with the package
 * reference stored as given.
 */
package com.dalvevan.clean.speed.highcleaner.helper.events;

import com.dalvevan.clean.speed.highcleaner.device.storage.PackageInfo;

/**
 * One scanned package and whether it starts selected.
 */
public class PackageEvent {
    public final PackageInfo packageInfo;
    public final boolean selected;

    public PackageEvent(PackageInfo packageInfo, boolean selected) {
        this.packageInfo = packageInfo;
        this.selected = selected;
    }
}
