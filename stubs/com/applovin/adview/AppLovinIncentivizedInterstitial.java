// Stand-in for com.applovin.adview.AppLovinIncentivizedInterstitial (AppLovin, not on Maven Central;
// the ad service can't be reached from here): a rewarded video. A preload reports no fill, posted on
// the main looper, unless a test called setTestFill(true, amount); then the ad loads, and showing it
// reports a verified reward whose "amount" entry is that amount as a string.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {

    private static final int NO_FILL = 204;

    private static boolean sTestFill;
    private static int sTestRewardAmount;

    private AppLovinAd mAd;

    /**
     * For tests only: true makes every later preload receive an ad instead of no fill; showing it
     * rewards rewardAmount.
     */
    public static void setTestFill(boolean fill, int rewardAmount) {
        sTestFill = fill;
        sTestRewardAmount = rewardAmount;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        final boolean fill = sTestFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                mAd = new AppLovinAd() {
                };
                listener.adReceived(mAd);
            } else {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    /**
     * The AppLovin ad plays a video before any reward callback; this stub displays nothing and
     * reports a verified reward at once, then drops the ad.
     */
    public void show(Context context, final AppLovinAdRewardListener listener) {
        if (mAd == null) {
            return;
        }
        final AppLovinAd ad = mAd;
        mAd = null;
        final Map<String, String> reward = new HashMap<String, String>();
        reward.put("currency", "coins");
        reward.put("amount", String.valueOf(sTestRewardAmount));
        new Handler(Looper.getMainLooper()).post(() -> listener.userRewardVerified(ad, reward));
    }
}
