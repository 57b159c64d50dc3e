/*
 * Contract for a service presenter: it is given its view and router, then receives initialize,
 * onCreate and onDestroy calls.
 */
package by.selsarel.mvpr.mvp.presenter.service;

import by.selsarel.mvpr.mvp.presenter.service.callbacks.BaseServiceView;

public interface IBaseServicePresenter<Vw extends BaseServiceView, Rtr extends IBaseServiceRouter> {

    void setView(Vw view);
    void setRouter(Rtr router);

    void initialize();
    void onCreate();
    void onDestroy();

}
