// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not on Maven Central).
package com.google.android.gms.ads;

/**
 * Lacks the SDK's open, close and leave callbacks.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
