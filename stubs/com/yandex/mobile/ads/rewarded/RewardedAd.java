// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAd (Yandex Mobile Ads, not on Maven Central;
// the ad service can't be reached from here). A load reports no fill, posted on the main looper,
// unless a test called AdRequest.setTestFill(true, amount); then the ad loads, and showing it
// reports a reward of that amount and then the dismissal.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

public class RewardedAd {

    private RewardedAdEventListener mRewardedAdEventListener;
    private boolean mLoaded;

    public RewardedAd(Context context) {
    }

    public void setBlockId(String blockId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener rewardedAdEventListener) {
        mRewardedAdEventListener = rewardedAdEventListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdRequest.isTestFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = fill;
            if (mRewardedAdEventListener == null) {
                return;
            }
            if (fill) {
                mRewardedAdEventListener.onAdLoaded();
            } else {
                mRewardedAdEventListener.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        final Reward reward = new Reward(AdRequest.getTestRewardAmount(), "coins");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mRewardedAdEventListener != null) {
                mRewardedAdEventListener.onRewarded(reward);
                mRewardedAdEventListener.onAdDismissed();
            }
        });
    }
}
