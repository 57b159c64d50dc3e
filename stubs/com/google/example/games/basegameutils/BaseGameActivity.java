// Stand-in for com.google.example.games.basegameutils.BaseGameActivity (the Play Games samples'
// sign-in helper, not on Maven Central): a support FragmentActivity holding a GoogleApiClient.
// Sign-in always succeeds with a local player (see the GoogleApiClient stand-in); the result is
// posted on the main looper. The client disconnects when the activity is destroyed.
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {

    private GoogleApiClient mApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiClient = new GoogleApiClient(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApiClient.disconnect();
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    protected void beginUserInitiatedSignIn() {
        mApiClient.connect();
        // Unlike the samples' helper, where sign-in can fail and call onSignInFailed, success is
        // posted without waiting for any connection result.
        new Handler(Looper.getMainLooper()).post(() -> onSignInSucceeded());
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
