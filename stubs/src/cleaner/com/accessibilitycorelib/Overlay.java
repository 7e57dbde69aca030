/*
 * Part of the stand-in for the cleaner.com.accessibilitycorelib library (not served): one view
 * shown full screen over other apps through the WindowManager, as the library's services show it.
 */
package cleaner.com.accessibilitycorelib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

class Overlay {
    private static final String TAG = "AccessibilityCoreLib";

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View view;
    private boolean shown;

    /** A touchable overlay takes the taps on its views; an untouchable one lets them through. */
    Overlay(Context context, View view, boolean touchable) {
        this.context = context;
        this.view = view;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!touchable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, flags, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
    }

    View getView() {
        return view;
    }

    /**
     * Adds the view over other apps. Without the "draw over other apps" permission the system
     * refuses the window, and false comes back.
     */
    boolean show() {
        if (shown) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Log.w(TAG, "overlay refused: no permission to draw over other apps");
            return false;
        }
        try {
            windowManager.addView(view, params);
            shown = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "overlay refused", e);
        }
        return shown;
    }

    void hide() {
        if (shown) {
            shown = false;
            windowManager.removeView(view);
        }
    }
}
