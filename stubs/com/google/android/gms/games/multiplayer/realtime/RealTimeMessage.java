// Stand-in for com.google.android.gms.games.multiplayer.realtime.RealTimeMessage (Google Play Games,
// not on Maven Central).
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Unlike Play Games, this stub lacks isReliable() and Parcelable.
 */
public class RealTimeMessage {

    private final String mSenderParticipantId;
    private final byte[] mMessageData;

    RealTimeMessage(String senderParticipantId, byte[] messageData) {
        mSenderParticipantId = senderParticipantId;
        mMessageData = messageData;
    }

    public String getSenderParticipantId() {
        return mSenderParticipantId;
    }

    public byte[] getMessageData() {
        return mMessageData;
    }
}
