// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads, not on Maven Central;
// the ad service can't be reached from here). A load reports no fill to the listener, posted on the
// main looper, unless a test called AdRequest.setTestFill(true); showing a loaded ad displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Loads without an ad unit id, where the SDK's interstitial throws.
     */
    public void loadAd(AdRequest adRequest) {
        adRequest.answer(mAdListener);
    }

    public void show() {
    }
}
