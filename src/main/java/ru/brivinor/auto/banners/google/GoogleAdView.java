/*
 * Wraps an AdMob banner view and turns its callbacks into AdsListener calls. The constructor sets
 * the size, the unit id and the SDK listener once. After that, showBanner only issues a load
 * request. The result arrives later through the SDK listener, which forwards it to whatever
 * AdsListener is set at that moment.
 */
package ru.brivinor.auto.banners.google;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsListener;
import ru.brivinor.auto.banners.BannerView;

public class GoogleAdView implements BannerView {

    private AdView adView;
    /**
     * Package-private and replaceable at any time; the callbacks read it when they fire, so while
     * it is null the results are dropped.
     */
    AdsListener mAdListener;

    @Override
    public void setAdListener(AdsListener adsListener) {
        mAdListener = adsListener;
    }

    public GoogleAdView(Context context) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.admob_banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric error code is only logged; the AdsListener gets no detail about why
                // the load failed.
                Log.e("Google Banner", String.valueOf(errorCode));
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLoaded() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void showBanner() {
        // Each call builds a new default request while the same view is reused, so a repeat call
        // reloads the one banner.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
    }
}
