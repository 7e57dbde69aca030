package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.device.ram.BoosterService;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result screen picks the boost or clean panel by its title, and the overlay-permission
 * panel instead while asking is on and the permission is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest extends HomeScreenTestBase {

    @Before
    public void setUp() {
        bindLocally(BoosterService.class);
        start();
    }

    @Test
    public void boostWithoutOverlayShowsThePermissionPanelAndItsButtonLeadsOn() {
        // The home asks for the missing overlay permission; the prompt goes when the boost's result
        // comes in over the home (typeView 2) and leaves the result's own button free. As on a
        // device, the activity is paused while it gets the new intent.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("permission_dialog"));
        controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("typeView", 2)
                .putExtra("functionType", app.getString(R.string.boost))).resume();
        idle(100);
        assertTrue(current() instanceof ResultFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("permission_dialog"));

        assertEquals(View.VISIBLE, visibility(R.id.container_permission));
        assertEquals(View.GONE, visibility(R.id.rl_boost));
        assertEquals(app.getString(R.string.result_permission_title_boost), text(R.id.txt_permission_title));

        // First press: the overlay settings page. Once granted, the next press boosts again.
        activity.findViewById(R.id.btn_permission_grant).performClick();
        idle(100);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.btn_permission_grant).performClick();
        idle(100);
        // The boost screen opened again: it starts its service.
        assertEquals(BoosterService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cleanWithOverlayShowsTheCleanPanel() {
        ShadowSettings.setCanDrawOverlays(true);
        show(ResultFragment.newInstance(app.getString(R.string.clean), "5", "MB"));

        assertEquals(View.VISIBLE, visibility(R.id.rl_clean));
        assertEquals(View.GONE, visibility(R.id.rl_boost));
        assertEquals(View.GONE, visibility(R.id.container_permission));
        assertEquals("5", text(R.id.tv_size_cache));
    }

    @Test
    public void notAskingShowsTheResultPanelWithoutOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
        show(ResultFragment.newInstance(app.getString(R.string.clean), "5", "MB", false));

        assertEquals(View.VISIBLE, visibility(R.id.rl_clean));
        assertEquals(View.GONE, visibility(R.id.container_permission));
    }

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment).commitAllowingStateLoss();
        idle(100);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }
}
