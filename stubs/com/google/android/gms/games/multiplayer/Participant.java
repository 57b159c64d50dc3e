// Stand-in for com.google.android.gms.games.multiplayer.Participant (Google Play Games, not on Maven
// Central): a player's place in a room of the in-process room stand-in.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant {

    private final String mParticipantId;
    private final Player mPlayer;

    public Participant(String participantId, Player player) {
        mParticipantId = participantId;
        mPlayer = player;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getDisplayName() {
        return mPlayer.getDisplayName();
    }

    /**
     * Local players have no picture.
     */
    public String getIconImageUrl() {
        // Always null, where the service gives the player's icon when one exists.
        return null;
    }

    public Player getPlayer() {
        return mPlayer;
    }
}
