// Stand-in for com.google.android.gms.games.Player (Google Play Games, not on Maven Central): the
// local player a GoogleApiClient stand-in signs in.
package com.google.android.gms.games;

public class Player {

    private final String mPlayerId;
    private final String mDisplayName;

    public Player(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
