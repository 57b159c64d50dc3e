// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not on Maven Central; the ad
// service can't be reached from here). It also holds the test-only switch that lets loads succeed.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    static boolean sTestFill;

    /**
     * For tests only: true makes every later load report onAdLoaded instead of no fill.
     */
    public static void setTestFill(boolean fill) {
        sTestFill = fill;
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
