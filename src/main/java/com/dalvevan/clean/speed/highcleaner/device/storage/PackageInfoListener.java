/*
 * Callback for one app's measured cache info, with its index in the scanned list and the list's
 * total size.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

public interface PackageInfoListener {
    void onCacheSizeUpdated(PackageInfo packageInfo, int position, int total);
}
