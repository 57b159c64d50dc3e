/*
 * Wraps a Yandex banner view and forwards load success or failure to the current AdsListener. The
 * block id and size are chosen from a tablet resource flag. All setup happens once in the
 * constructor, and showBanner then only sends a new request. Results arrive later through the
 * event listener, and the lifecycle methods pass straight through to the SDK view.
 */
package ru.brivinor.auto.banners.yandex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsListener;
import ru.brivinor.auto.banners.BannerView;

public class YandexAdView implements BannerView {

    private AdView adView;
    /**
     * Package-private and replaceable at any time; a null value makes the callbacks drop results
     * instead of forwarding them.
     */
    AdsListener mAdListener;

    @Override
    public void setAdListener(AdsListener adsListener) {
        mAdListener = adsListener;
    }

    public YandexAdView(Context context) {
        adView = new AdView(context);
        // The flag comes from resources, so it can differ by device configuration; tablets get a
        // 728x90 banner with their own block id, and other devices get 320x50.
        if (context.getResources().getBoolean(R.bool.tablet)) {
            adView.setBlockId(context.getString(R.string.yandex_banner_id_tablet));
            adView.setAdSize(AdSize.BANNER_728x90);
        } else {
            adView.setBlockId(context.getString(R.string.yandex_banner_id));
            adView.setAdSize(AdSize.BANNER_320x50);
        }
        adView.setAdEventListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // The error is logged as text only; the AdsListener receives no details.
                Log.e("Yandex Banner", adRequestError.toString());
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad();
                }
            }

            // Close, open and leave-application events must be implemented for the SDK listener
            // but are ignored here.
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
    public void showBanner() {
        // A new default request is built on each call, and the same view is reused.
        adView.loadAd(AdRequest.builder().build());
    }

    @Override
    public View getView() {
        return adView;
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
