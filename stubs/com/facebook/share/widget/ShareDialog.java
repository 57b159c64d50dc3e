// Stand-in for com.facebook.share.widget.ShareDialog (Facebook SDK, not on Maven Central; the
// service can't be reached from here). It shows nothing: a shown link reports onError to the
// registered callback, posted on the main looper, unless a test called
// ShareApi.setTestShareSucceeds(true); then it reports onSuccess.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private FacebookCallback<Sharer.Result> mCallback;

    /**
     * The activity is ignored; the SDK's dialog is shown over it.
     */
    public ShareDialog(Activity activity) {
    }

    /**
     * The real dialog falls back to the web, so any content can be shown.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareLinkContent content) {
        final boolean succeeds = ShareApi.isTestShareSucceeds();
        final FacebookCallback<Sharer.Result> callback = mCallback;
        // Without a registered callback nothing happens, whereas the SDK's dialog still opens.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (succeeds) {
                callback.onSuccess(new Sharer.Result("test_post"));
            } else {
                callback.onError(new FacebookException("Facebook sharing is not available here"));
            }
        });
    }
}
