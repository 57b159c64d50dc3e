/*
 * Keeps a Google API client and an activity in static fields, so leaderboard updates can be made
 * from anywhere once init() has stored them.
 */
package ru.brivinor.auto.phone_managers;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import ru.brivinor.auto.R;

public final class AppStateManagerUtil{
    private static GoogleApiClient googleApiClient;
    private static Activity activity;

    public static void init(GoogleApiClient apiClient, Activity context) {
        googleApiClient = apiClient;
        activity = context;
    }

    /**
     * Does nothing until init() supplies a client; the champion score comes from local
     * preferences, and any exception is printed and dropped.
     */
    public static void updateOnlineProgressAppState(){
        if (googleApiClient != null) {
            try {
                int score = SharedPreferencesManager.getChampionScore(activity.getApplicationContext());
                Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_key), score);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
