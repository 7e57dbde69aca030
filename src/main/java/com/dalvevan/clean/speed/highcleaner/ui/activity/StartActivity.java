package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevan.clean.speed.highcleaner.ads.AdReceiver;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;

/**
 * Has no layout. It logs an event, opens the Facebook login screen when that app resolves, and
 * finishes at once.
 */
public class StartActivity extends Activity{
	
	@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent facebookIntent = new Intent();
        facebookIntent.setComponent(new ComponentName("com.facebook.katana","com.facebook.katana.LoginActivity"));
        
        Logger.logFacebookEvent("FbIconPressed");
        Intent alarmIntent = new Intent(this, AdReceiver.class);

        // With FLAG_NO_CREATE this returns null instead of creating anything, so it only tests
        // whether the AdReceiver broadcast is already pending.
        PendingIntent currentPendingIntent =
                PendingIntent.getBroadcast(this,
                        0,
                        alarmIntent,
                        PendingIntent.FLAG_NO_CREATE);
        
        boolean isAlarmRunning = (currentPendingIntent != null);
        
        if(isAlarmRunning == false){
        	Logger.logFacebookEvent("realarm_schedulers_by_icon");
        }
        
        if(Utils.canResolveFacebookApp(this)){
        	startActivity(facebookIntent);
        }
        
    	this.finish();
	}

@Override
protected void onStart() {
	super.onStart();
}

@Override
protected void onNewIntent(Intent intent) {
	Intent facebookIntent = new Intent();
	facebookIntent.setComponent(new ComponentName("com.facebook.katana","com.facebook.katana.LoginActivity"));
	startActivity(facebookIntent);
	
	this.finish();
}

}
