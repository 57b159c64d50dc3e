// Stand-in for com.applovin.sdk.AppLovinAd (AppLovin, not on Maven Central): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
