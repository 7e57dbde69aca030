/*
 * Stand-in for the Crashlytics crash reporter (not served for this build): exceptions are
 * written to the log instead of being sent.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
