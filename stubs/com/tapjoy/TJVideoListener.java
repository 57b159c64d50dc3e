// Stand-in for com.tapjoy.TJVideoListener (Tapjoy, not on Maven Central).
package com.tapjoy;

public interface TJVideoListener {

    void onVideoStart();

    void onVideoError(int statusCode);

    void onVideoComplete();
}
