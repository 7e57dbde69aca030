/*
 * Writes debug and error lines to Logcat under a fixed tag or a caller's tag, sends exceptions to
 * Crashlytics and sends named events to a Facebook AppEventsLogger kept in a static field.
 * setFacebookLogger must run before logFacebookEvent, because the field starts null.
 */
package com.dalvevan.clean.speed.highcleaner.helper;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;

public class Logger {

    private static final String TAG = "AWESOMEBOOSTER";
    private static AppEventsLogger sLogger;

    /**
     * Only the throwable reaches Crashlytics; the message goes no further than logError.
     */
    public static void logErrorToCrashlytics(String message, Throwable throwable) {
        logError(message, throwable);
        Crashlytics.logException(throwable);
    }

    // Intentionally does nothing.
    public static void logError(String message, Throwable throwable) {
    }
    public static void logd(String s) {
        Log.d(TAG, s);
    }

    public static void logd(String tag, String s) {
        Log.d(tag, s);
    }

    public static void loge(String s) {
        Log.e(TAG, s);
    }

    public static void loge(String tag, String s) {
        Log.e(tag, s);
    }

    public static void logFacebookEvent(String event) {
        sLogger.logEvent(event);
    }

    public static void setFacebookLogger(AppEventsLogger appEventsLogger) {
        sLogger = appEventsLogger;
    }
}
