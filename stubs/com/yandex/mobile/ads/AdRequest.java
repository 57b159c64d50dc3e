// Stand-in for com.yandex.mobile.ads.AdRequest (Yandex Mobile Ads, not on Maven Central; the ad
// service can't be reached from here). It also holds the test-only switch that lets loads succeed.
package com.yandex.mobile.ads;

public class AdRequest {

    private static boolean sTestFill;
    private static int sTestRewardAmount;

    /**
     * For tests only: true makes every later load report a loaded ad instead of no fill; a shown
     * rewarded ad then rewards rewardAmount.
     */
    public static void setTestFill(boolean fill, int rewardAmount) {
        sTestFill = fill;
        sTestRewardAmount = rewardAmount;
    }

    /**
     * Read by the ad stand-ins.
     */
    public static boolean isTestFill() {
        return sTestFill;
    }

    public static int getTestRewardAmount() {
        return sTestRewardAmount;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
