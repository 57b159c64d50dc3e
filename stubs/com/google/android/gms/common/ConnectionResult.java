// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, not on Maven
// Central): only the SUCCESS code the app compares with.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
