/*
 * Holds the view and router a service presenter works with, both set from outside and null until
 * then, and gives empty lifecycle hooks for subclasses to extend. @CallSuper means each override
 * must call up, so chained subclasses, such as the Rx one, keep their own subscribe and
 * unsubscribe steps.
 */
package by.selsarel.mvpr.mvp.presenter.service;

import android.support.annotation.CallSuper;

import by.selsarel.mvpr.mvp.presenter.service.callbacks.BaseServiceView;

public abstract class BaseServicePresenter<Vw extends BaseServiceView, Rtr extends IBaseServiceRouter> implements IBaseServicePresenter<Vw, Rtr> {

    private Vw view;

    public Vw getView() {
        return view;
    }

    @Override
    public void setView(Vw view) {
        this.view = view;
    }

    private Rtr router;

    public Rtr getRouter() {
        return router;
    }

    @Override
    public void setRouter(Rtr router) {
        this.router = router;
    }

    @CallSuper
    @Override
    public void initialize() {

    }

    @CallSuper
    @Override
    public void onCreate() {
    }


    @CallSuper
    @Override
    public void onDestroy() {
    }

}
