package by.selsarel.mvpr.mvp.service;

import android.app.Service;
import android.support.annotation.NonNull;

import by.selsarel.mvpr.mvp.presenter.service.IBaseRxServicePresenter;
import by.selsarel.mvpr.mvp.presenter.service.IBaseServiceRouter;
import by.selsarel.mvpr.mvp.presenter.service.callbacks.BaseServiceView;

import dagger.android.AndroidInjection;

/**
 * Base Model View Presenter Router service class
 */

public abstract class BaseRxMvpService<Prstr extends IBaseRxServicePresenter, Rtr extends IBaseServiceRouter> extends Service
        implements BaseServiceView {

    public static final String TAG = "BaseRxMvpService";

    /**
     * The method initializes class parameters; called after Dagger injection
     */
    protected abstract void initParams();

    /**
     * Called again in onDestroy, so it must return the same presenter instance each time.
     */
    @NonNull
    protected abstract Prstr getPresenter();

    @NonNull
    protected abstract Rtr createRouter();

    /**
     * The method to instantiate all needed programmatic bindings and initializes a presenter.
     *
     * @see #onDestroy
     * @see #getPresenter
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must precede initParams and getPresenter, which may read injected fields.
        AndroidInjection.inject(this);
        initParams();
        final Prstr presenter = getPresenter();
        // The view and router must be set before initialize and onCreate run on the presenter.
        presenter.setView(this);
        presenter.setRouter(createRouter());
        presenter.initialize();
        presenter.onCreate();
    }

    /**
     * {@inheritDoc}
     *
     * @see #onCreate
     * @see #getPresenter
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the service's own onDestroy.
        getPresenter().onDestroy();
    }

}
