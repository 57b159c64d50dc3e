// Stand-in for com.tapjoy.TJConnectListener (Tapjoy, not on Maven Central).
package com.tapjoy;

public interface TJConnectListener {

    void onConnectSuccess();

    void onConnectFailure();
}
