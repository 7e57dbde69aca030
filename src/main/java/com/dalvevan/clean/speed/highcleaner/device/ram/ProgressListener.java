/*
 * Receives the CleanResult once a clean task has finished.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

public interface ProgressListener {
    void onRamCleaned(CleanResult result);
}
