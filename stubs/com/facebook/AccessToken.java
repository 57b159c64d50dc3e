// Stand-in for com.facebook.AccessToken (Facebook SDK, not on Maven Central): the signed-in user's
// token. There is none unless a test signed in (LoginManager.setTestSignedIn).
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mToken;
    private final String mUserId;

    /**
     * The SDK's constructor also takes an app id, permissions and expiry dates; this stub keeps
     * only two values.
     */
    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
