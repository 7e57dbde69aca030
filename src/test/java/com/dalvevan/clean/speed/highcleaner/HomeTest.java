/*
 * Robolectric checks of MainActivity's home screen. One test fakes the RAM and data-partition
 * figures and reads the used amounts and percents back from the home's text views. Another opens
 * the ad panel and checks that the first back closes it and only the second finishes the activity.
 * A new intent with typeView 2 swaps ResultFragment into the main_fragment container, and back
 * brings MainFragment back. The deep-link tests start the activity with a VIEW intent through
 * startWith and read the stored source through deepLinkSource; only a host equal to the package
 * name stores it.
 */
package com.dalvevan.clean.speed.highcleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.MainFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheDevicesRamAndStorage() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available leave 3 GiB used, which the home shows as "3.0 GB" and
        // as 75%.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        // 1000 blocks with 400 free and 400 available; the 600 used blocks make 2,457,600 bytes,
        // about 2.34 MiB, which the home rounds to "2.3 MB".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so the figures are on screen
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MainFragment);

        assertEquals("3.0 GB", text(activity, R.id.tv_used_ram_value));
        assertEquals("75%", text(activity, R.id.ram_percents));
        // 600 of 1000 blocks of 4096 bytes are used.
        assertEquals("2.3 MB", text(activity, R.id.tv_used_storage_value));
        assertEquals("60%", text(activity, R.id.rom_percents));
    }

    @Test
    public void backClosesTheShownAdBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ad_tree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_main).getVisibility());

        // The open ad panel takes the first back, hiding the panel and its overlay.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.black_overlay).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentWithTypeViewTwoOpensTheResultOverTheHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // typeView goes in as an int extra, and functionType is the text the result header shows.
        Intent intent = new Intent().putExtra("typeView", 2).putExtra("functionType", "Phone Boost");
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ResultFragment);
        assertEquals("Phone Boost", text(activity, R.id.tv_name));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MainFragment);
    }

    @Test
    public void deepLinkToThisPackageStoresItsSource() {
        // The host is the package name, so the "promo" from the path is kept.
        startWith("https://com.dalvevan.clean.speed.highcleaner/campaign/promo");
        assertEquals("promo", deepLinkSource());
    }

    @Test
    public void deepLinkToAnotherHostIsIgnored() {
        // Same path on another host: nothing is stored, so the read gives its null default.
        startWith("https://example.org/campaign/promo");
        assertNull(deepLinkSource());
    }

    private static void startWith(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setup takes the activity through create, start and resume with this intent.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String deepLinkSource() {
        // Reads the app's default shared preferences and gives null when the key was never
        // written.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(PreferenceUtils.KEY_DEEP_LINK_SOURCE, null);
    }

    private static String text(MainActivity activity, int id) {
        // Throws ClassCastException when the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
