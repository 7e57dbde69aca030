package com.dalvevan.clean.speed.highcleaner.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's small settings, kept in the default shared preferences.
 */
public class PreferenceUtils {
    public static final String KEY_DEEP_LINK_SOURCE = "deep_link_source";
    private static final String KEY_CANCEL_RATE_DIALOG_TIME = "cancel_rate_dialog_time";
    private static final String KEY_SHOW_RATE_DIALOG = "show_rate_dialog";
    private static final String KEY_VPN_SELECTED_COUNTRY = "vpn_selected_country";
    private static final String KEY_VPN_DISCONNECTED = "vpn_disconnected";
    private static final String KEY_LAST_JUNK_FILES = "last_junk_files";
    private static final String KEY_SIZE_OF_JUNK_FILES = "size_of_junk_files";
    private static final String KEY_CLEANED_JUST_NOW = "cleaned_just_now";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setDeepLinkSource(Context context, String source) {
        prefs(context).edit().putString(KEY_DEEP_LINK_SOURCE, source).apply();
    }

    /**
     * -1 until the rate dialog was first armed.
     */
    public static long getCancelRateDialogTime(Context context) {
        return prefs(context).getLong(KEY_CANCEL_RATE_DIALOG_TIME, -1);
    }

    public static void saveCancelRateDialogTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_CANCEL_RATE_DIALOG_TIME, time).apply();
    }

    public static void setIsShowRateDialog(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_RATE_DIALOG, show).apply();
    }

    /**
     * "" until a country was stored.
     */
    public static String getVpnSelectedCountry(Context context) {
        return prefs(context).getString(KEY_VPN_SELECTED_COUNTRY, "");
    }

    public static void saveVpnSelectedCountry(Context context, String country) {
        prefs(context).edit().putString(KEY_VPN_SELECTED_COUNTRY, country).apply();
    }

    /**
     * True until a connection is made.
     */
    public static boolean isVpnDisconnected(Context context) {
        return prefs(context).getBoolean(KEY_VPN_DISCONNECTED, true);
    }

    public static void setVpnDisconnected(Context context, boolean disconnected) {
        prefs(context).edit().putBoolean(KEY_VPN_DISCONNECTED, disconnected).apply();
    }

    /**
     * Stores when junk files were last cleaned.
     */
    public static void saveLastJunkFiles(Context context) {
        prefs(context).edit().putLong(KEY_LAST_JUNK_FILES, System.currentTimeMillis()).apply();
    }

    public static void saveSizeOfJunkFiles(String size, Context context) {
        prefs(context).edit().putString(KEY_SIZE_OF_JUNK_FILES, size).apply();
    }

    public static void setCleanedJustNow(Context context, boolean cleaned) {
        prefs(context).edit().putBoolean(KEY_CLEANED_JUST_NOW, cleaned).apply();
    }

    /**
     * The last deep link source stored by setDeepLinkSource, null when none came.
     */
    public static String getDeepLinkSource(Context context) {
        return prefs(context).getString(KEY_DEEP_LINK_SOURCE, null);
    }
}
