/*
 * Wraps an AdMob interstitial that shows itself as soon as a load succeeds. showInterstitial only
 * requests a load. The SDK listener set in the constructor later passes success or failure to the
 * current AdsListener, and on success it calls show after notifying that listener.
 */
package ru.brivinor.auto.banners.google;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsListener;
import ru.brivinor.auto.banners.FullScreenAds;

public class GoogleFullScreenAd implements FullScreenAds {

    private InterstitialAd googleAd;
    AdsListener mAdListener;

    @Override
    public void setAdListener(AdsListener adsListener) {
        mAdListener = adsListener;
    }

    public GoogleFullScreenAd(final Context context) {
        googleAd = new InterstitialAd(context);
        googleAd.setAdUnitId(context.getString(R.string.admob_page_id));
        googleAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Google Interstitial", String.valueOf(errorCode));
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLoaded() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
                // Show runs even when no AdsListener is set, so each successful load leads
                // straight to display.
                googleAd.show();
            }
        });
    }

    @Override
    public void showInterstitial() {
        googleAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Nothing to resume for this interstitial; the empty body only meets the interface.
     */
    @Override
    public void onResume() {

    }
}
