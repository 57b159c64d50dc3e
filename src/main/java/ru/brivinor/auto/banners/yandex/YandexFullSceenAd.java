/*
 * Wraps a Yandex interstitial that displays itself as soon as it loads. showInterstitial sends a
 * load request. The listener set in the constructor forwards failure or success to the current
 * AdsListener and, on success, calls show after notifying it. The other display events are
 * accepted but ignored.
 */
package ru.brivinor.auto.banners.yandex;

import android.content.Context;
import android.util.Log;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsListener;
import ru.brivinor.auto.banners.FullScreenAds;

public class YandexFullSceenAd implements FullScreenAds {

    private final InterstitialAd yandexAd;
    /**
     * Package-private and swapped by the caller between attempts; while it is null, callbacks
     * still fire but nothing is forwarded.
     */
    AdsListener mAdListener;

    @Override
    public void setAdListener(AdsListener adsListener) {
        mAdListener = adsListener;
    }

    public YandexFullSceenAd(Context context) {
        yandexAd = new InterstitialAd(context);
        yandexAd.setBlockId(context.getString(R.string.yandex_interstitial_id));
        yandexAd.setInterstitialEventListener(new InterstitialEventListener() {
            // Calls when Interstitial ad is displayed on the screen
            @Override
            public void onInterstitialShown() {
            }

            @Override
            public void onInterstitialFailedToLoad(AdRequestError adRequestError) {
                // The failure is only logged as text before the listener is told, so no error
                // detail leaves this class.
                Log.e("Yandex Interstitial", adRequestError.toString());
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onInterstitialLoaded() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
                // Show is called whether or not an AdsListener is set, so each successful load is
                // displayed.
                yandexAd.show();
            }

            // Dismiss, close, open and leave-application events are ignored, so closing the ad
            // triggers nothing further.
            @Override
            public void onInterstitialDismissed() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    @Override
    public void showInterstitial() {
        yandexAd.loadAd(AdRequest.builder().build());
    }

    /**
     * Empty, because this interstitial has no lifecycle work to resume.
     */
    @Override
    public void onResume() {
    }
}
