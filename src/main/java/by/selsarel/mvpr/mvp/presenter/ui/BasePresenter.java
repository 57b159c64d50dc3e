/*
 * Screen presenter base that holds a view and a router. Both are set through setters typed to the
 * interfaces and cast to the subclass's own types. It adds empty initialize, event bus and
 * onStart, onPause, onResume and onStop hooks for subclasses to override, calling up where
 * @CallSuper is set.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import android.support.annotation.CallSuper;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

public abstract class BasePresenter<Vw extends BaseAlertView, Rtr extends IBaseRouter> implements IBasePresenter<Vw, Rtr> {

    private Vw view;

    @Override
    public Vw getView() {
        return view;
    }

    @Override
    public void setView(BaseAlertView view) {
        // Vw is erased, so this cast is not checked here. A view of another BaseAlertView type is
        // stored and only fails with ClassCastException where a caller uses it as Vw.
        this.view = (Vw) view;
    }

    private Rtr router;

    @Override
    public Rtr getRouter() {
        return router;
    }

    @Override
    public void setRouter(IBaseRouter router) {
        // Same unchecked cast as setView. A mismatched router type surfaces only when it is used
        // as Rtr.
        this.router = (Rtr) router;
    }

    @CallSuper
    @Override
    public void initialize() {

    }

    @Override
    public void subscribeEventBus() {
    }


    @Override
    public void unsubscribeEventBus() {
    }

    @CallSuper
    @Override
    public void onStart() {
    }

    @CallSuper
    @Override
    public void onPause() {
    }

    @CallSuper
    @Override
    public void onResume() {
    }

    @CallSuper
    @Override
    public void onStop() {
    }
}
