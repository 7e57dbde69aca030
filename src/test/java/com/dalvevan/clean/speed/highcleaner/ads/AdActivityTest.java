/*
 * AdReceiver's alarm path must start AdActivity as a new task. AdActivity must finish and hide its
 * layout when no ad loads under Robolectric.
 */
package com.dalvevan.clean.speed.highcleaner.ads;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.activity.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adAlarmOpensTheFullScreenAd() {
        new AdReceiver().onReceive(app, new Intent(app, AdReceiver.class));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a receiver's context,
        // which is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void closesWhenNoAdLoads() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();

        // Lets the failed load's callback run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_ad_activity).getVisibility());
    }
}
