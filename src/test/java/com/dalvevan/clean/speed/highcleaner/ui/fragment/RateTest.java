/*
 * Drives the home's rating panel and the later reminder through preferences kept by
 * PreferenceUtils. A show flag brings up the panel, and a cancel time that is RATE_REMIND_AFTER
 * old brings up the RateFragment reminder. Preferences are always changed before startHome, and
 * the next home started in the same test picks them up. Each home's controller is kept so that
 * closeActivities can destroy it after the test.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.storage.RateService;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.RateFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity startHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    @After
    public void closeActivities() {
        // Lets ButterKnife's click debouncing re-enable itself before the next test; the
        // activities are destroyed so their homes leave the (process-wide) EventBus.
        idle();
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private static View reminder(MainActivity activity) {
        // The view of the reminder fragment the home added under RateFragment.TAG.
        return activity.getSupportFragmentManager().findFragmentByTag(RateFragment.TAG).getView();
    }

    private static int starShown(MainActivity activity, int id) {
        // The drawable resource a star's ImageView was created from, which tells filled stars from
        // empty ones.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertStorePage(MainActivity activity) {
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string doubles as the failure message, so a wrong link is printed in full.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + app.getPackageName()));
        // Rating also starts RateService, recorded on the application's shadow.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RateService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void panelShowsAfterTheFlagIsSetAndFiveStarsOpenTheStore() {
        MainActivity activity = startHome();
        // Without the flag the panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_rate).getVisibility());

        // What a first boost or clean does.
        PreferenceUtils.setIsShowRateDialog(app, true);
        activity = startHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_rate).getVisibility());

        activity.findViewById(R.id.star5).performClick();
        idle();
        assertStorePage(activity);
        // Five stars open the store and clear the flag.
        assertFalse(PreferenceUtils.isShowRateDialog(app));
    }

    @Test
    public void lowerMarkMarksUpToTheTappedStarAndHidesWithoutTheStore() {
        PreferenceUtils.setIsShowRateDialog(app, true);
        MainActivity activity = startHome();

        activity.findViewById(R.id.star3).performClick();
        idle();
        // The tapped star is filled and star 4 stays empty; no store page is started.
        assertEquals(R.drawable.rate_star_filled, starShown(activity, R.id.star3));
        assertEquals(R.drawable.rate_star_empty, starShown(activity, R.id.star4));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the clock one second runs the delayed hide; the flag is cleared and the cancel
        // time stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.view_rate).getVisibility());
        assertFalse(PreferenceUtils.isShowRateDialog(app));
        assertEquals(0, PreferenceUtils.getCancelRateDialogTime(app));
    }

    @Test
    public void closePutsItOffUntilTheReminderWhichOffersLaterAndRate() {
        PreferenceUtils.setIsShowRateDialog(app, true);
        MainActivity activity = startHome();
        activity.findViewById(R.id.close_rating).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.view_rate).getVisibility());
        // Closing records a cancel time, and a home started right away shows no reminder.
        assertTrue(PreferenceUtils.getCancelRateDialogTime(app) > 0);
        assertNull(startHome().getSupportFragmentManager().findFragmentByTag(RateFragment.TAG));

        // Two days later the home asks again; "later" puts it off once more.
        PreferenceUtils.saveCancelRateDialogTime(app, System.currentTimeMillis() - MainFragment.RATE_REMIND_AFTER);
        // The cancel time was back-dated by exactly RATE_REMIND_AFTER, the boundary at which this
        // home adds the reminder.
        activity = startHome();
        // close_ad is the reminder's "later": it removes the fragment and stores a fresh cancel
        // time, within one minute of now.
        reminder(activity).findViewById(R.id.close_ad).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RateFragment.TAG));
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getCancelRateDialogTime(app) < 60_000);

        PreferenceUtils.saveCancelRateDialogTime(app, System.currentTimeMillis() - MainFragment.RATE_REMIND_AFTER);
        activity = startHome();
        // The second reminder is answered by rating: the store opens and the cancel time goes back
        // to 0.
        reminder(activity).findViewById(R.id.rate_btn).performClick();
        idle();
        assertStorePage(activity);
        assertEquals(0, PreferenceUtils.getCancelRateDialogTime(app));
    }
}
