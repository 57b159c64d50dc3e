// Stand-in for com.vk.sdk.VKSdk (the old VK Android SDK 1.x, not on Maven Central; VK can't be
// reached from here). Authorization is refused: the listener's onAccessDenied runs, posted on the
// main looper, unless a test called setTestSignedIn(userId); then the listener gets a new token for
// that user.
package com.vk.sdk;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.VKError;

public class VKSdk {

    private static VKSdkListener sListener;
    private static VKAccessToken sAccessToken;
    private static String sTestUserId;

    /**
     * For tests only: a user id signs that user in at once (a current token, also after a later
     * initialize without a saved token) and lets later authorizations succeed; null signs out and
     * refuses them again.
     */
    public static void setTestSignedIn(String userId) {
        sTestUserId = userId;
        sAccessToken = userId == null ? null : new VKAccessToken("test_token", userId);
    }

    public static void initialize(VKSdkListener listener, String appId, VKAccessToken token) {
        sListener = listener;
        sAccessToken = token;
        if (sAccessToken == null && sTestUserId != null) {
            sAccessToken = new VKAccessToken("test_token", sTestUserId);
        }
    }

    public static void authorize(String... scope) {
        authorize(scope, false, false);
    }

    /**
     * revokeAccess, forceOAuth and scope are ignored and no login screen opens, unlike the SDK,
     * which starts the VK app or a web login.
     */
    public static void authorize(String[] scope, boolean revokeAccess, boolean forceOAuth) {
        final VKSdkListener listener = sListener;
        final String userId = sTestUserId;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId != null) {
                sAccessToken = new VKAccessToken("test_token", userId);
                listener.onReceiveNewToken(sAccessToken);
            } else {
                VKError error = new VKError(VKError.VK_CANCELED);
                error.errorMessage = "VK authorization is not available here";
                listener.onAccessDenied(error);
            }
        });
    }

    public static void logout() {
        sAccessToken = null;
    }

    public static VKAccessToken getAccessToken() {
        return sAccessToken;
    }
}
