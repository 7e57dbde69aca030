/*
 * Callback that a host implements to show its rate dialog.
 */
package com.dalvevan.clean.speed.highcleaner.device.interfaces;

public interface RateHostListener {
    void showRateDialog();
}
