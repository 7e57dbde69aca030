/*
 * Stand-in for the AppsFlyer attribution SDK (not served for this build): it records the
 * activities that reported deep link data and sends nothing anywhere.
 */
package com.appsflyer;

import android.app.Activity;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void sendDeepLinkData(Activity activity) {
        Log.d("AppsFlyerLib", "deep link data from " + activity.getClass().getSimpleName());
    }
}
