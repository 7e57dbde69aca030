/*
 * Stand-in for RateThisAppService of the cleaner.com.accessibilitycorelib library (not served): a
 * service that shows its view over the store page while the user rates the app. The overlay lets
 * taps through to the page below.
 */
package cleaner.com.accessibilitycorelib;

import android.app.Service;
import android.view.View;

public abstract class RateThisAppService extends Service {

    /** The overlay's content, set by the subclass before initUiParams. */
    protected View view;

    private Overlay overlay;

    /** Prepares the overlay window for view. */
    protected void initUiParams(View view) {
        this.view = view;
        overlay = new Overlay(this, view, false);
    }

    /** Starts the overlay's animations once it is shown. */
    protected abstract void initAnimations();

    /** Shows the overlay over other apps; false when the system refuses it. */
    public boolean show() {
        if (overlay == null || !overlay.show()) {
            return false;
        }
        initAnimations();
        return true;
    }

    public void hide() {
        if (overlay != null) {
            overlay.hide();
        }
    }

    @Override
    public void onDestroy() {
        hide();
        super.onDestroy();
    }
}
