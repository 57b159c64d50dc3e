/*
 * Callback an ad wrapper uses to report whether its load succeeded or failed.
 */
package ru.brivinor.auto.banners;

public interface AdsListener {

    void onAdLoaded();

    void onAdFailedToLoad();
}
