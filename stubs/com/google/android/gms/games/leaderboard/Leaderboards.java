// Stand-in for com.google.android.gms.games.leaderboard.Leaderboards (Google Play Games, not on
// Maven Central). Scores are kept in this process, the best one per leaderboard; the leaderboard
// intent is a plain Intent that no activity here resolves.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    private final Map<String, Long> mScores = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        apiClient.getPlayer();
        Long best = mScores.get(leaderboardId);
        // Keeps the highest score whatever the player; real leaderboards may rank lower scores
        // first and keep each player's own.
        if (best == null || score > best) {
            mScores.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        apiClient.getPlayer();
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("leaderboard_id", leaderboardId);
    }

    /**
     * For tests only: the best score submitted to the leaderboard, or null.
     */
    public Long getTestScore(String leaderboardId) {
        return mScores.get(leaderboardId);
    }
}
