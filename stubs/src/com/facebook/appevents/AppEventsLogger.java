/*
 * Stand-in for the Facebook app events logger (an analytics service, not served for this
 * build): events go to the log and are counted, nothing is sent.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(String packageName) {
        this.packageName = packageName;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context.getPackageName());
    }

    public void logEvent(String eventName) {
        Log.d("AppEventsLogger", packageName + ": " + eventName);
    }
}
