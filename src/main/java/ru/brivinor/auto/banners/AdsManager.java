/*
 * Contract for showing banner and full-screen ads and for forwarding activity lifecycle events to
 * them.
 */
package ru.brivinor.auto.banners;

import android.widget.FrameLayout;

public interface AdsManager {

    void showBanner(FrameLayout container);

    void showFullScreenAd();

    void onResume();

    void onPause();

    void onDestroy();
}
