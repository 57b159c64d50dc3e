// Stand-in for com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener
// (Google Play Games, not on Maven Central).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {

    void onRealTimeMessageReceived(RealTimeMessage message);
}
