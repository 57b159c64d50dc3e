/*
 * Extends the screen presenter contract with Rx subscription control. It covers building and
 * adding the presenter's subscription list and clearing it, plus running or cancelling single
 * Observables through execute, justExecute and unsubscribe.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * The interface Base rx presenter.
 */
public interface IBaseRxPresenter<Vw extends BaseAlertView, Rtr extends IBaseRouter> extends IBasePresenter<Vw, Rtr> {

    void subscribe(boolean fromServer);

    void reSubscribe();

    void addSubscriptions(List<Subscription> subscriptions);

    void unsubscribeAll();

    <T> Subscription execute(Observable<T> o);

    void unsubscribe(Subscription subscription);

    <T> Subscription justExecute(Observable<T> o);
}
