// Stand-in for com.facebook.FacebookSdk (Facebook SDK, not on Maven Central; the service can't be
// reached from here). Initializing does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
