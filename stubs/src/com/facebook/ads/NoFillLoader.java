/*
 * Part of the Facebook Audience Network stand-in (not served for this build): no ad is ever
 * served, so a load reports AdError.NO_FILL to the ad's listener, later, on the main looper, the
 * way the SDK answers a load.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFillLoader {
    private NoFillLoader() {
    }

    /**
     * The listener is read when the answer is delivered, so one set after loadAd still hears it
     * and a destroyed ad (listener dropped) hears nothing.
     */
    interface ListenerSource {
        AdListener listener();
    }

    static void load(final Ad ad, final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
