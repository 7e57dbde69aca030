package com.dalvevan.clean.speed.highcleaner.helper.events;

/**
 * Sent when the user answers the accessibility prompt: isSucces true to enable the app's
 * accessibility service, false to deny.
 */
public class PermissionGrantAccessibilityServiceEvent {
    public boolean isSucces;
}
