/*
 * Contract for a provider's banner: load it, expose its view, forward lifecycle events, and report
 * the result.
 */
package ru.brivinor.auto.banners;

import android.view.View;

public interface BannerView {

    void showBanner();

    View getView();

    void onResume();

    void onPause();

    void onDestroy();

    void setAdListener(AdsListener listener);
}
