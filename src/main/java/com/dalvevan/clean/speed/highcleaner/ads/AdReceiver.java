package com.dalvevan.clean.speed.highcleaner.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvevan.clean.speed.highcleaner.ui.activity.AdActivity;

/**
 * Receives the ad alarm and opens the full-screen ad (AdActivity) in a new task.
 */
public class AdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent adIntent = new Intent(context, AdActivity.class);
        adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(adIntent);
    }
}
