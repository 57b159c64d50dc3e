// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services, not on
// Maven Central). It reports the services as available, so the billing code goes on to the purchase
// flow, which the billing stand-in answers unpaid.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
