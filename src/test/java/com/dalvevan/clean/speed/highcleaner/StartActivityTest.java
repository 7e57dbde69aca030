/*
 * StartActivity finishes right after setup in both cases. It starts the Facebook app's login
 * activity only when the package manager resolves that component; otherwise it starts nothing.
 */
package com.dalvevan.clean.speed.highcleaner;

import android.content.ComponentName;
import android.content.Intent;

import com.dalvevan.clean.speed.highcleaner.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final ComponentName FACEBOOK_LOGIN =
            new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");

    @Test
    public void withoutTheFacebookAppItOnlyFinishes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // No intent was queued by the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensTheFacebookAppWhenItResolves() {
        // Registering the component on the shadow package manager is what lets the launch resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(FACEBOOK_LOGIN);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FACEBOOK_LOGIN, started.getComponent());
        assertTrue(activity.isFinishing());
    }
}
