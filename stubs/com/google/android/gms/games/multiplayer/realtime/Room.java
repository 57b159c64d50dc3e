// Stand-in for com.google.android.gms.games.multiplayer.realtime.Room (Google Play Games, not on
// Maven Central): a snapshot of a room of the in-process room stand-in.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * A class here; Play Games declares Room as an interface with more getters, such as getStatus.
 */
public class Room {

    private final String mRoomId;
    private final String mCreatorId;
    private final ArrayList<Participant> mParticipants;

    Room(String roomId, String creatorId, ArrayList<Participant> participants) {
        mRoomId = roomId;
        mCreatorId = creatorId;
        mParticipants = participants;
    }

    public String getRoomId() {
        return mRoomId;
    }

    /**
     * The participant id of the client that created the room; for an auto-matched room, the client
     * that waited.
     */
    public String getCreatorId() {
        return mCreatorId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<Participant>(mParticipants);
    }
}
