// Stand-in for com.applovin.sdk.AppLovinAdLoadListener (AppLovin, not on Maven Central).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
