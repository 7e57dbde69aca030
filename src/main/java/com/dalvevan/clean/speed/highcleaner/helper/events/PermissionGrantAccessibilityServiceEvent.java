package com.dalvevan.clean.speed.highcleaner.helper.events;

/**
 * Sent when the user chose to enable the app's accessibility service (isSucces true).
 */
public class PermissionGrantAccessibilityServiceEvent {
    public boolean isSucces;
}
