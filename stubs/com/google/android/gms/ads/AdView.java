// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, not on Maven Central; the ad
// service can't be reached from here): an empty banner view. A load reports no fill to the
// listener, posted on the main looper, unless a test called AdRequest.setTestFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The SDK throws here if size or unit id is unset; this stub never checks.
     */
    public void loadAd(AdRequest adRequest) {
        adRequest.answer(mAdListener);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
