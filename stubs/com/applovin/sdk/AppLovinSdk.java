// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin, not on Maven Central; the ad service can't be
// reached from here). Initializing does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
