// Stand-in for com.yandex.mobile.ads.AdSize (Yandex Mobile Ads, not on Maven Central).
package com.yandex.mobile.ads;

public final class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize();
    public static final AdSize BANNER_728x90 = new AdSize();

    private AdSize() {
    }
}
