/*
 * Binds an application presenter to the Dagger application's lifecycle. On create it makes the
 * application the presenter's view, starts the presenter and subscribes it to the event bus. On
 * terminate it stops the presenter and unsubscribes it.
 */
package by.selsarel.mvpr.mvp.application;

import android.support.annotation.NonNull;

import by.selsarel.mvpr.mvp.presenter.ui.BaseRxApplicationPresenter;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseApplicationView;

import dagger.android.support.DaggerApplication;

public abstract class BaseRxMvpDaggerApplication<P extends BaseRxApplicationPresenter> extends DaggerApplication
        implements BaseApplicationView {

    public static final String TAG = "BaseRxMvpDaggerApplication";


    @Override
    public void onCreate() {
        // super.onCreate runs first because DaggerApplication performs injection there, so a
        // presenter injected into a field is ready before getPresenter is called.
        super.onCreate();
        P presenter = getPresenter();
        presenter.setView(this);
        presenter.onCreate();
        presenter.subscribeEventBus();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        P presenter = getPresenter();
        presenter.onTerminate();
        presenter.unsubscribeEventBus();
    }

    @NonNull
    protected abstract P getPresenter();

}
