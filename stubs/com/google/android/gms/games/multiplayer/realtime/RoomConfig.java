// Stand-in for com.google.android.gms.games.multiplayer.realtime.RoomConfig (Google Play Games, not
// on Maven Central): the listeners and auto-match criteria a room is created with.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class RoomConfig {

    final RoomUpdateListener mRoomUpdateListener;
    final RoomStatusUpdateListener mRoomStatusUpdateListener;
    final RealTimeMessageReceivedListener mMessageReceivedListener;
    final Bundle mAutoMatchCriteria;

    private RoomConfig(Builder builder) {
        mRoomUpdateListener = builder.mRoomUpdateListener;
        mRoomStatusUpdateListener = builder.mRoomStatusUpdateListener;
        mMessageReceivedListener = builder.mMessageReceivedListener;
        mAutoMatchCriteria = builder.mAutoMatchCriteria;
    }

    /**
     * The stub's room code only checks that criteria are present and never reads these values.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * Only three setters here; the Play Games builder also has addPlayersToInvite, setVariant and
     * setInvitationIdToAccept.
     */
    public static final class Builder {

        private final RoomUpdateListener mRoomUpdateListener;
        private RoomStatusUpdateListener mRoomStatusUpdateListener;
        private RealTimeMessageReceivedListener mMessageReceivedListener;
        private Bundle mAutoMatchCriteria;

        private Builder(RoomUpdateListener listener) {
            mRoomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mMessageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mRoomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
