/*
 * Sets up process-wide services when the app starts: the analytics event logger, the package name
 * the REST client sends, and the fonts read from assets.
 */
package com.dalvevan.clean.speed.highcleaner;

import android.app.Application;

import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.ui.view.fonts.FontManager;
import com.dalvevan.clean.speed.highcleaner.web.DroolRestService;
import com.facebook.appevents.AppEventsLogger;

public class CleanerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setFacebookLogger(AppEventsLogger.newLogger(this));
        DroolRestService.setPackageName(getPackageName());
        // Needs the application's assets, so it must run after super.onCreate.
        FontManager.getInstance().init(getAssets());
    }
}
