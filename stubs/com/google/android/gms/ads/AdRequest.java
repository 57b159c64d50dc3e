// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not on Maven Central; the ad
// service can't be reached from here). It also holds the test-only switch that lets loads succeed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    static boolean sTestFill;

    /**
     * For tests only: true makes every later load report onAdLoaded instead of no fill.
     */
    public static void setTestFill(boolean fill) {
        sTestFill = fill;
    }

    /**
     * Answers a banner's or an interstitial's load made with this request: the listener hears of
     * no fill, posted on the main looper, unless a test set the fill.
     */
    void answer(final AdListener listener) {
        final boolean fill = sTestFill;
        // The SDK requests an ad over the network; here the result comes only from the switch,
        // read when the load starts.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
