// Stand-in for com.facebook.login.LoginManager (Facebook SDK, not on Maven Central; the service
// can't be reached from here). Log-in is refused (onError), posted on the main looper, unless a test
// called setTestSignedIn(true).
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class LoginManager {

    private static final LoginManager sInstance = new LoginManager();

    private static boolean sTestSignedIn;

    /**
     * For tests only: true signs a test user in (a current AccessToken for user "test_user") and
     * lets later log-ins succeed; false signs out and refuses log-ins again.
     */
    public static void setTestSignedIn(boolean signedIn) {
        sTestSignedIn = signedIn;
        AccessToken.setCurrentAccessToken(signedIn ? new AccessToken("test_token", "test_user") : null);
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Used by the LoginButton stand-in: reports the log-in to the callback.
     */
    public void logIn(final FacebookCallback<LoginResult> callback) {
        // The SDK's log-in opens a Facebook activity and reports through the registered callback;
        // here only the test switch decides, and a success always gives user test_user.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sTestSignedIn) {
                AccessToken.setCurrentAccessToken(new AccessToken("test_token", "test_user"));
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            } else {
                callback.onError(new FacebookException("Facebook log-in is not available here"));
            }
        });
    }
}
