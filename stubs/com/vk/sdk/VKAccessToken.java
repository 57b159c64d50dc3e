// Stand-in for com.vk.sdk.VKAccessToken (the old VK Android SDK 1.x, not on Maven Central): a token
// that never expires, kept in the default shared preferences under the key the app gives.
package com.vk.sdk;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

public class VKAccessToken {

    public String accessToken;
    public String userId;

    public VKAccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    /**
     * Always false here; the SDK's token compares its expiresIn with its creation time.
     */
    public boolean isExpired() {
        return false;
    }

    public void saveTokenToSharedPreferences(Context context, String tokenKey) {
        String value = "access_token=" + Uri.encode(accessToken) + "&user_id=" + Uri.encode(userId);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(tokenKey, value).apply();
    }

    /**
     * Null when nothing is saved under the key.
     */
    public static VKAccessToken tokenFromSharedPreferences(Context context, String tokenKey) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(tokenKey, null);
        if (value == null) {
            return null;
        }
        Uri parsed = Uri.parse("vk://token?" + value);
        return new VKAccessToken(parsed.getQueryParameter("access_token"), parsed.getQueryParameter("user_id"));
    }

    public static void removeTokenAtKey(Context context, String tokenKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(tokenKey).apply();
    }
}
