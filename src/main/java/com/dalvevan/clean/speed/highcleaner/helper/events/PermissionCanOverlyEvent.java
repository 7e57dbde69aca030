package com.dalvevan.clean.speed.highcleaner.helper.events;

/**
 * The overlay ("draw over other apps") prompt's answer: isSucces is true when the user chose to
 * grant it.
 */
public class PermissionCanOverlyEvent {
    public boolean isSucces;
}
