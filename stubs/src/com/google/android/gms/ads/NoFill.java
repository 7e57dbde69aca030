/*
 * Part of the Google Mobile Ads stand-in (play-services-ads, not served for this build): no ad is
 * ever served, so a load answers AdRequest.ERROR_CODE_NO_FILL later, on the main looper, the way
 * the SDK answers a load.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    /** Runs the answer on the main looper after the current message; it reads its listener then. */
    public static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
