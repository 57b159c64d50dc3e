// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services, not on Maven
// Central; the Play Games service can't be reached from here). Connecting signs in a local player
// at once: the part before '@' of the device's first Google account, or "Player", with an id of its
// own for every client, so two clients in one process are two players.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.games.Player;

public class GoogleApiClient {

    private static int sNextPlayer = 1;

    private final Context mContext;
    private Player mPlayer;

    /**
     * The real client is built through its Builder.
     */
    public GoogleApiClient(Context context) {
        mContext = context;
    }

    /**
     * Connects synchronously with no callbacks, unlike the real client, which connects in the
     * background and notifies listeners.
     */
    public void connect() {
        if (mPlayer == null) {
            String name = "Player";
            Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
            if (accounts.length > 0 && !accounts[0].name.split("@")[0].isEmpty()) {
                name = accounts[0].name.split("@")[0];
            }
            mPlayer = new Player("player_" + sNextPlayer++, name);
        }
    }

    public void disconnect() {
        mPlayer = null;
    }

    public boolean isConnected() {
        return mPlayer != null;
    }

    /**
     * Used by the Games stand-ins: the signed-in player. Like the real Games calls, it throws while
     * the client is not connected.
     */
    public Player getPlayer() {
        if (mPlayer == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return mPlayer;
    }
}
