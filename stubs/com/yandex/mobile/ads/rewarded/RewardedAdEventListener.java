// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAdEventListener (Yandex Mobile Ads, not on
// Maven Central), with its SimpleRewardedAdEventListener of empty callbacks.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.AdRequestError;

public interface RewardedAdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdDismissed();

    void onRewarded(Reward reward);

    abstract class SimpleRewardedAdEventListener implements RewardedAdEventListener {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onRewarded(Reward reward) {
        }
    }
}
