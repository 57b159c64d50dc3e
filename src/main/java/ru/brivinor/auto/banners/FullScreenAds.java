/*
 * Contract for a provider's interstitial ad that loads, shows itself, and reports through a
 * listener.
 */
package ru.brivinor.auto.banners;

public interface FullScreenAds {

    void showInterstitial();

    void onResume();

    void setAdListener(AdsListener listener);

}
