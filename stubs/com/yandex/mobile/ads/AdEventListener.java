// Stand-in for com.yandex.mobile.ads.AdEventListener (Yandex Mobile Ads, not on Maven Central).
package com.yandex.mobile.ads;

public interface AdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
