// Stand-in for com.facebook.share.ShareApi (Facebook SDK, not on Maven Central; the service can't be
// reached from here). A share reports onError, posted on the main looper, unless a test signed in
// (LoginManager.setTestSignedIn) and called setTestShareSucceeds(true); then it reports onSuccess.
// It also holds the test switch the ShareDialog stand-in answers by.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    private static boolean sTestShareSucceeds;

    /**
     * For tests only: true makes later shares (ShareApi and ShareDialog) succeed; false, the
     * default, makes them fail.
     */
    public static void setTestShareSucceeds(boolean succeeds) {
        sTestShareSucceeds = succeeds;
    }

    /**
     * Read by the ShareDialog stand-in.
     */
    public static boolean isTestShareSucceeds() {
        return sTestShareSucceeds;
    }

    /**
     * Unlike the SDK, which uploads the photos through the Graph API, this stub ignores the
     * content.
     */
    public static void share(SharePhotoContent content, final FacebookCallback<Sharer.Result> callback) {
        final boolean succeeds = sTestShareSucceeds && AccessToken.getCurrentAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (succeeds) {
                callback.onSuccess(new Sharer.Result("test_post"));
            } else {
                callback.onError(new FacebookException("Facebook sharing is not available here"));
            }
        });
    }
}
