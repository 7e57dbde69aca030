/*
 * Static strings for a media root path, its image, audio, video, document and voice-note folder
 * names, and a preferences name; none is final, so any code can reassign them.
 */
package com.dalvevan.clean.speed.highcleaner.whatsapp;

public class StaticVariables {
    public static String rootDir = "WhatsApp/Media";
    public static String imgDir = "WhatsApp Images";
    public static String audDir = "WhatsApp Audio";
    public static String videoDir = "WhatsApp Video";
    public static String dpDir = "WhatsApp Documents";
    public static String audDirForVoices = "WhatsApp Voice Notes";
    public static String MyPREFERENCES = "PREFS";
}
