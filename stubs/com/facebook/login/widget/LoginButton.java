// Stand-in for com.facebook.login.widget.LoginButton (Facebook SDK, not on Maven Central): a button
// whose click logs in through the LoginManager stand-in (refused unless a test signed in) and
// reports to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private FacebookCallback<LoginResult> mCallback;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    LoginManager.getInstance().logIn(mCallback);
                }
            }
        });
    }

    /**
     * Ignored here; the SDK's button requests these permissions at log-in.
     */
    public void setPublishPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }
}
