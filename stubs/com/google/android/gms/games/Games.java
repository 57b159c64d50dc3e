// Stand-in for com.google.android.gms.games.Games (Google Play Games, not on Maven Central; the
// service can't be reached from here): the entry points the app calls, served in this process.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {

    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    public static final Players Players = new Players();

    public static final Leaderboards Leaderboards = new Leaderboards();
}
