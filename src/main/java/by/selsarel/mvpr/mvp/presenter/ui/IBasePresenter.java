/*
 * Contract for screen presenters. Setters take the base view and router types while getters return
 * the implementer's own types, alongside lifecycle and event bus hooks.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

/**
 * The interface Base presenter.
 */
public interface IBasePresenter<Vw extends BaseAlertView, Rtr extends IBaseRouter> {

    Vw getView();

    void setView(BaseAlertView view);

    Rtr getRouter();

    void setRouter(IBaseRouter router);

    void initialize();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void subscribeEventBus();

    void unsubscribeEventBus();
}
