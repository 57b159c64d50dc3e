// Stand-in for com.yandex.mobile.ads.rewarded.Reward (Yandex Mobile Ads, not on Maven Central).
package com.yandex.mobile.ads.rewarded;

public class Reward {

    private final int mAmount;
    private final String mType;

    public Reward(int amount, String type) {
        mAmount = amount;
        mType = type;
    }

    public int getAmount() {
        return mAmount;
    }

    public String getType() {
        return mType;
    }
}
