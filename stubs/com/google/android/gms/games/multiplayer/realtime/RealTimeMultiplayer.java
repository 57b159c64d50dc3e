// Stand-in for com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer (Google Play
// Games, not on Maven Central; the game server can't be reached from here). Rooms live in this
// process. A client that asks for an auto-matched game waits in a room of its own until a second
// client asks; the two then share that room. Every callback is posted on the main looper. A client
// stays in its room until it leaves it or disconnects.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class here, while Play Games declares RealTimeMultiplayer as an interface reached through
 * Games.RealTimeMultiplayer, which also offers unreliable message sends.
 */
public class RealTimeMultiplayer {

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    /**
     * Private here; Play Games publishes the same value -1 as the public constant
     * RealTimeMultiplayer.REAL_TIME_MESSAGE_FAILED.
     */
    private static final int REAL_TIME_MESSAGE_FAILED = -1;

    // A client in a room, with the listeners it created the room with.
    private static class Member {
        final GoogleApiClient mClient;
        final RoomConfig mConfig;
        final Participant mParticipant;

        Member(GoogleApiClient client, RoomConfig config, Participant participant) {
            mClient = client;
            mConfig = config;
            mParticipant = participant;
        }
    }

    private int mNextRoom = 1;
    private int mNextParticipant = 1;
    private int mNextToken = 1;
    // Members of each room by room id; the first member created the room.
    private final Map<String, List<Member>> mRooms = new HashMap<String, List<Member>>();
    // The auto-match room whose lone member waits for an opponent, or null.
    private String mWaitingRoomId;

    public void create(GoogleApiClient apiClient, RoomConfig config) {
        final Member me = new Member(apiClient, config, new Participant("p_" + mNextParticipant++, apiClient.getPlayer()));
        // Only whether criteria are set counts here: unlike Play Games, which fills a room by the
        // criteria's minimum and maximum player counts and exclusive bit mask, this stub pairs
        // exactly two clients, first come first served.
        if (config.mAutoMatchCriteria != null && mWaitingRoomId != null) {
            final List<Member> members = mRooms.get(mWaitingRoomId);
            final Member waiting = members.get(0);
            if (waiting.mClient.isConnected() && waiting.mClient != apiClient) {
                members.add(me);
                final String roomId = mWaitingRoomId;
                mWaitingRoomId = null;
                post(() -> {
                    Room room = snapshot(roomId);
                    me.mConfig.mRoomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                    if (waiting.mConfig.mRoomStatusUpdateListener != null) {
                        waiting.mConfig.mRoomStatusUpdateListener.onPeerJoined(room, ids(me));
                    }
                    for (Member m : new Member[]{waiting, me}) {
                        Member other = m == me ? waiting : me;
                        if (m.mConfig.mRoomStatusUpdateListener != null) {
                            m.mConfig.mRoomStatusUpdateListener.onPeersConnected(room, ids(other));
                            m.mConfig.mRoomStatusUpdateListener.onConnectedToRoom(room);
                        }
                        m.mConfig.mRoomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
                    }
                });
                return;
            }
            // The waiting client went away, or asks again: its room is dropped.
            mRooms.remove(mWaitingRoomId);
            mWaitingRoomId = null;
        }

        final String roomId = "room_" + mNextRoom++;
        List<Member> members = new ArrayList<Member>();
        members.add(me);
        mRooms.put(roomId, members);
        if (config.mAutoMatchCriteria != null) {
            mWaitingRoomId = roomId;
        }
        post(() -> me.mConfig.mRoomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, snapshot(roomId)));
    }

    public void leave(GoogleApiClient apiClient, final RoomUpdateListener listener, final String roomId) {
        List<Member> members = mRooms.get(roomId);
        if (members != null) {
            Member leaving = find(members, apiClient);
            if (leaving != null) {
                members.remove(leaving);
                final List<String> left = ids(leaving);
                final Room room = snapshot(roomId);
                for (final Member m : members) {
                    if (m.mConfig.mRoomStatusUpdateListener != null) {
                        post(() -> m.mConfig.mRoomStatusUpdateListener.onPeerLeft(room, left));
                    }
                }
            }
            if (members.isEmpty()) {
                mRooms.remove(roomId);
                if (roomId.equals(mWaitingRoomId)) {
                    mWaitingRoomId = null;
                }
            }
        }
        post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    /**
     * Delivers the bytes to the recipient's message listener. Returns the message token, or -1 when
     * the recipient is not in the room.
     */
    public int sendReliableMessage(GoogleApiClient apiClient, final ReliableMessageSentCallback callback, byte[] messageData,
                                   String roomId, final String recipientParticipantId) {
        apiClient.getPlayer();
        List<Member> members = mRooms.get(roomId);
        if (members == null) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        Member sender = find(members, apiClient);
        Member recipient = null;
        for (Member m : members) {
            if (m.mParticipant.getParticipantId().equals(recipientParticipantId)) {
                recipient = m;
            }
        }
        if (sender == null || recipient == null || !recipient.mClient.isConnected()) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        final int token = mNextToken++;
        final RealTimeMessage message = new RealTimeMessage(sender.mParticipant.getParticipantId(), messageData.clone());
        final RealTimeMessageReceivedListener receiver = recipient.mConfig.mMessageReceivedListener;
        // Delivery is an in-process post on the main looper, so the callback always reports
        // STATUS_OK, unlike Play Games, which sends over the network and can report a failed send.
        post(() -> {
            if (receiver != null) {
                receiver.onRealTimeMessageReceived(message);
            }
            if (callback != null) {
                callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId);
            }
        });
        return token;
    }

    /**
     * A plain Intent: no activity here resolves it, so the waiting room opens nothing by itself.
     */
    public Intent getWaitingRoomIntent(GoogleApiClient apiClient, Room room, int minParticipantsToStart) {
        apiClient.getPlayer();
        return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
                .putExtra("room_id", room.getRoomId())
                .putExtra("min_participants_to_start", minParticipantsToStart);
    }

    private Room snapshot(String roomId) {
        ArrayList<Participant> participants = new ArrayList<Participant>();
        String creatorId = null;
        List<Member> members = mRooms.get(roomId);
        if (members != null) {
            for (Member m : members) {
                participants.add(m.mParticipant);
            }
            if (!members.isEmpty()) {
                creatorId = members.get(0).mParticipant.getParticipantId();
            }
        }
        return new Room(roomId, creatorId, participants);
    }

    private static Member find(List<Member> members, GoogleApiClient apiClient) {
        for (Member m : members) {
            if (m.mClient == apiClient) {
                return m;
            }
        }
        return null;
    }

    private static List<String> ids(Member member) {
        return Collections.singletonList(member.mParticipant.getParticipantId());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
