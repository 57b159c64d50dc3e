// Stand-in for com.yandex.mobile.ads.AdRequestError (Yandex Mobile Ads, not on Maven Central).
package com.yandex.mobile.ads;

public class AdRequestError {

    public static final int NO_FILL = 4;

    private final int mCode;
    private final String mDescription;

    public AdRequestError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + mCode + ", description: " + mDescription + ")";
    }

    /**
     * Used by the ad stand-ins: the error a load reports when nothing is served.
     */
    public static AdRequestError noFill() {
        return new AdRequestError(NO_FILL, "Ad request completed successfully, but there are no ads available.");
    }
}
