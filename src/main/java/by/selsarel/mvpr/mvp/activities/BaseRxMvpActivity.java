/*
 * Ties a presenter and router to the activity lifecycle. Dependencies are injected before the rest
 * of creation, then the presenter receives this activity as its view plus a newly created router.
 * onStart and onStop are paired: the presenter starts and subscribes to its streams and event bus,
 * then stops and drops all of them. onResume and onPause are forwarded to it unchanged.
 */
package by.selsarel.mvpr.mvp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.selsarel.mvpr.mvp.presenter.ui.IBaseRouter;
import by.selsarel.mvpr.mvp.presenter.ui.IBaseRxPresenter;

import dagger.android.AndroidInjection;

public abstract class BaseRxMvpActivity<Prstr extends IBaseRxPresenter, Rtr extends IBaseRouter> extends BaseToolbarActivity {

    public static final String TAG = "BaseRxMvpActivity";

    protected abstract @NonNull Prstr getPresenter();
    protected abstract @NonNull Rtr createRouter();

    /**
     * Subclasses return false to skip AndroidInjection.inject, for example when no injector is
     * registered for them.
     */
    protected boolean hasInjection() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so injected members exist before the parent
        // classes set up views and before getPresenter is called below.
        if (hasInjection()) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);

        final Prstr presenter = getPresenter();
        presenter.setView(this);
        presenter.setRouter(createRouter());
    }

    @Override
    protected void onStart() {
        super.onStart();

        final Prstr presenter = getPresenter();
        presenter.onStart();
        presenter.subscribe(false);
        presenter.subscribeEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final Prstr presenter = getPresenter();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        final Prstr presenter = getPresenter();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The unsubscribe calls mirror onStart, so every onStart gets new subscriptions and none
        // outlive onStop.
        final Prstr presenter = getPresenter();
        presenter.onStop();
        presenter.unsubscribeAll();
        presenter.unsubscribeEventBus();
    }
}
