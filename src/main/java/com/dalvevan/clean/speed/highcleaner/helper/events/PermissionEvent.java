package com.dalvevan.clean.speed.highcleaner.helper.events;

/**
 * The usage access prompt's answer: isSucces is true when the user chose to grant it. The
 * accessibility prompt's deny path sends this event too, with isSucces false.
 */
public class PermissionEvent {
    public boolean isSucces;
}
