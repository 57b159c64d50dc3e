// Stand-in for com.yandex.mobile.ads.AdView (Yandex Mobile Ads, not on Maven Central; the ad service
// can't be reached from here): an empty banner view. A load reports no fill to the listener, posted
// on the main looper, unless a test called AdRequest.setTestFill(true, ...).
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdEventListener mAdEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setBlockId(String blockId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        mAdEventListener = adEventListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdRequest.isTestFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdEventListener == null) {
                return;
            }
            if (fill) {
                mAdEventListener.onAdLoaded();
            } else {
                mAdEventListener.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
