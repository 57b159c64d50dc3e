/*
 * Adds reSubscribe to the service presenter contract, for rebuilding a presenter's subscriptions.
 */
package by.selsarel.mvpr.mvp.presenter.service;

import by.selsarel.mvpr.mvp.presenter.service.callbacks.BaseServiceView;

public interface IBaseRxServicePresenter<Vw extends BaseServiceView, Rtr extends IBaseServiceRouter> extends IBaseServicePresenter<Vw, Rtr>  {

    void reSubscribe();

}
