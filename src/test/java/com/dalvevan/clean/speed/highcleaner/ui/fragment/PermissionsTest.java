/*
 * Starts MainActivity under Robolectric with usage access, overlay drawing and accessibility each
 * set beforehand. It then checks which prompt the home shows under the "permission_dialog" tag,
 * which settings screen each prompt's button opens, and when the permissions screen gives way to
 * MainFragment. The tests show the order the prompts come in: usage access first, then overlay,
 * then accessibility. Permission state is always set before startHome, because the prompt is
 * already in place when startHome returns. startHome keeps each controller so closeActivities can
 * destroy every activity the test started.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.activity.MainActivity;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.DialogAccessibilityPermission;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.DialogPermission;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs.DialogPermissionCanOverlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Controllers of every activity a test started, possibly several per test; JUnit makes a new
     * test object for each test, so the list starts empty each time.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards runs the
     * fragment transactions posted meanwhile, so prompt() and shown() can find them on return.
     */
    private ActivityController<MainActivity> startHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller;
    }

    @After
    public void closeActivities() {
        // Lets ButterKnife's click debouncing re-enable itself before the next test; the
        // activities are destroyed so their homes leave the (process-wide) EventBus.
        idle();
        // Each activity is paused and stopped before it is destroyed, following the lifecycle
        // order.
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock; posted
        // clicks and fragment commits wait there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment prompt(MainActivity activity) {
        // The prompt dialog fragment, or null when the home added none.
        return activity.getSupportFragmentManager().findFragmentByTag("permission_dialog");
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment in the main container, which tells the home screen apart from the
        // permissions screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats app op for this process's uid and package in the shadow;
        // MODE_IGNORED stands for not granted and MODE_ALLOWED for granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), mode);
    }

    private void grantAccessibility() {
        // Turns accessibility on and lists a service under this app's package name;
        // permissionsScreenReturnsHomeOnceAllThreeAreGranted relies on these two values counting
        // as granted.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.SomeService");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missingUsageAccessShowsItsPromptAndLaterOpensThePermissionsScreen() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = startHome().get();
        // With usage access ignored, the first prompt is DialogPermission, even though overlay and
        // accessibility are missing too.
        assertTrue(prompt(activity) instanceof DialogPermission);
        // Its version text and buttons fit on the default screen (texts measured as on a device).
        assertTrue(activity.findViewById(R.id.version_2).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.not_now).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.grant).getHeight() > 0);

        // "Not now" drops the prompt and leads to the permissions screen, where the usage-access
        // row stays visible because that access is still missing.
        activity.findViewById(R.id.not_now).performClick();
        idle();

        assertTrue(shown(activity) instanceof FragmentForPermissions);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissions1).getVisibility());
    }

    @Test
    public void allowOpensTheMatchingSettingsScreen() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = startHome().get();
        activity.findViewById(R.id.grant).performClick();
        idle();
        // getNextStartedActivity takes the intent the grant button launched off the shadow's
        // queue.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // A second home in the same test, now with usage access allowed but overlay still off, so
        // the overlay prompt comes next; the first activity stays alive until closeActivities.
        ActivityController<MainActivity> controller = startHome();
        assertTrue(prompt(controller.get()) instanceof DialogPermissionCanOverlay);
        controller.get().findViewById(R.id.allow).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(controller.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void onApi23MissingUsageAccessKeepsThePermissionsScreenAndItsRow() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // Overlay and accessibility are granted, so only usage access is missing.
        ShadowSettings.setCanDrawOverlays(true);
        grantAccessibility();
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.not_now).performClick();
        idle();
        assertTrue(shown(activity) instanceof FragmentForPermissions);

        // Back from the settings of an API 23 device, still without usage access.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 only for the pause and resume, and restored in finally so a
        // throw there cannot leave later code on the wrong version.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            controller.pause().resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        idle();

        // Resuming on API 23 without usage access keeps the permissions screen instead of going
        // home.
        assertTrue(shown(activity) instanceof FragmentForPermissions);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissions1).getVisibility());
    }

    @Test
    public void permissionsScreenReturnsHomeOnceAllThreeAreGranted() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        // With usage access and overlay granted, the only prompt left is the one for
        // accessibility.
        assertTrue(prompt(activity) instanceof DialogAccessibilityPermission);
        activity.findViewById(R.id.acceessibility_deny).performClick();
        idle();
        assertTrue(shown(activity) instanceof FragmentForPermissions);
        // Row 1 is hidden since usage access is granted; row 3 shows for the missing
        // accessibility.
        assertEquals(View.GONE, activity.findViewById(R.id.permissions1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissions3).getVisibility());

        // Back from the accessibility settings with the service on.
        grantAccessibility();
        // Pause then resume is how the home sees a return from the settings screen; after this
        // resume it has picked up the newly granted service.
        controller.pause().resume();
        idle();

        assertTrue(shown(activity) instanceof MainFragment);
        // Back on MainFragment, no prompt is left.
        assertEquals(null, prompt(activity));
    }
}
