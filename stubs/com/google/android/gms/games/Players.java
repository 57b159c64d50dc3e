// Stand-in for com.google.android.gms.games.Players (Google Play Games, not on Maven Central).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

    public String getCurrentPlayerId(GoogleApiClient apiClient) {
        return apiClient.getPlayer().getPlayerId();
    }
}
