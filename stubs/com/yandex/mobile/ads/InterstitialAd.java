// Stand-in for com.yandex.mobile.ads.InterstitialAd (Yandex Mobile Ads, not on Maven Central; the ad
// service can't be reached from here). A load reports no fill to the listener, posted on the main
// looper, unless a test called AdRequest.setTestFill(true, ...); showing a loaded ad displays
// nothing.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialEventListener mInterstitialEventListener;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
    }

    public void setInterstitialEventListener(InterstitialEventListener interstitialEventListener) {
        mInterstitialEventListener = interstitialEventListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdRequest.isTestFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mInterstitialEventListener == null) {
                return;
            }
            if (fill) {
                mInterstitialEventListener.onInterstitialLoaded();
            } else {
                mInterstitialEventListener.onInterstitialFailedToLoad(AdRequestError.noFill());
            }
        });
    }

    public void show() {
    }
}
