/*
 * Shows ads by trying each provider wrapper in a fixed order, Yandex first and then Google, and
 * moves to the next one only when the current one reports a failed load. Both public show methods
 * first read a stored preference and do nothing when it is set. Each attempt attaches a listener
 * whose failure callback detaches itself and recurses with the same iterator, so the iterator
 * holds the position in the chain. The wrappers are built once per activity, and lifecycle calls
 * are forwarded to them.
 */
package ru.brivinor.auto.banners;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ru.brivinor.auto.banners.google.GoogleAdView;
import ru.brivinor.auto.banners.google.GoogleFullScreenAd;
import ru.brivinor.auto.banners.yandex.YandexAdView;
import ru.brivinor.auto.banners.yandex.YandexFullSceenAd;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

public class AdsManagerImpl implements AdsManager {

    private final List<FullScreenAds> mInterstitialAdsQueue;
    private final List<BannerView> mBannerAdsQueue;
    private final Activity mActivity;

    public AdsManagerImpl(Activity activity) {
        mActivity = activity;
        // Fixed-size lists whose element order is the fallback order; Yandex is asked first and
        // Google only after it fails.
        mInterstitialAdsQueue = Arrays.asList(
                new YandexFullSceenAd(activity),
                new GoogleFullScreenAd(activity)
        );
        mBannerAdsQueue = Arrays.asList(
                new YandexAdView(activity),
                new GoogleAdView(activity)
        );
    }

    /**
     * Takes the next wrapper, or stops silently once the iterator is exhausted; if every provider
     * fails, nothing is shown and no caller is told.
     */
    private void showInterstitial(final Iterator<FullScreenAds> iterator) {
        final FullScreenAds ads = iterator.hasNext() ? iterator.next() : null;

        if (ads != null) {
            Log.d("Interstitial-Ad", "Interstitial try to load & show: " + ads.getClass().getSimpleName());
            ads.setAdListener(new AdsListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad() {
                    // Detaching first means a later callback from this wrapper is dropped by its
                    // null check and cannot advance the chain a second time.
                    ads.setAdListener(null);
                    showInterstitial(iterator);
                }
            });
            ads.showInterstitial();
        }
    }

    private void showBanner(final FrameLayout container, final Iterator<BannerView> iterator) {
        final BannerView view = iterator.hasNext() ? iterator.next() : null;

        if (view != null) {
            Log.d("Banner-Ad", "Banner try to load & show: " + view.getClass().getSimpleName());
            view.setAdListener(new AdsListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("Banner-Ad", "Successfully load");
                    // Clears any earlier banner so the container holds only the view that just
                    // loaded.
                    container.removeAllViews();
                    container.addView(view.getView());
                }

                @Override
                public void onAdFailedToLoad() {
                    view.setAdListener(null);
                    showBanner(container, iterator);
                }
            });
            view.showBanner();
        }
    }

    @Override
    public void showBanner(FrameLayout container) {
        if (isShowAds()) {
            // A fresh iterator is used on each call, so every request starts again from the first
            // provider.
            showBanner(container, mBannerAdsQueue.iterator());
        }
    }

    @Override
    public void showFullScreenAd() {
        if (isShowAds()) {
            showInterstitial(mInterstitialAdsQueue.iterator());
        }
    }

    @Override
    public void onResume() {
        for (FullScreenAds ads : mInterstitialAdsQueue) {
            ads.onResume();
        }
        for (BannerView adView : mBannerAdsQueue) {
            adView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause and destroy reach only the banners, because the full-screen interface declares no
        // such methods.
        for (BannerView adView : mBannerAdsQueue) {
            adView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (BannerView adView : mBannerAdsQueue) {
            adView.onDestroy();
        }
    }

    /**
     * Ads are shown when the stored flag is false; a true value turns them off.
     */
    private boolean isShowAds() {
        return !SharedPreferencesManager.getADSState(mActivity);
    }
}
