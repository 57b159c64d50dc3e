/*
 * Adds Rx subscription control to the screen presenter by handing work to an Interactor, either a
 * new RxInteractor or one passed in. None of this class's lifecycle hooks subscribe or
 * unsubscribe, so whoever drives the presenter calls subscribe and unsubscribeAll.
 * createSubscriptions supplies the list, and execute, justExecute and unsubscribe handle single
 * streams.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import by.selsarel.mvpr.mvp.managers.Interactor;
import by.selsarel.mvpr.mvp.managers.RxInteractor;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class BaseRxPresenter<Vw extends BaseAlertView, Rtr extends IBaseRouter> extends BasePresenter<Vw, Rtr> implements IBaseRxPresenter<Vw, Rtr> {

    public static final String TAG = "BaseRxPresenter";

    private final Interactor mInteractor;

    public BaseRxPresenter() {
        mInteractor = new RxInteractor();
    }

    public BaseRxPresenter(Interactor interactor) {
        mInteractor = interactor;
    }

    @Override
    public void subscribe(boolean fromServer) {
        // Every call adds a newly built list on top of whatever is already subscribed.
        addSubscriptions(createSubscriptions());
    }

    protected List<Subscription> createSubscriptions() {
        return new ArrayList<>(0);
    }

    @Override
    public void reSubscribe() {
        // Goes through the overridable unsubscribeAll and subscribe(false), so subclass overrides
        // of either also run here.
        unsubscribeAll();
        subscribe(false);
    }

    @Override
    public void addSubscriptions(List<Subscription> subscriptions) {
        // The list is passed straight to the Interactor, which owns the subscriptions from then
        // on.
        mInteractor.subscribe(subscriptions);
    }

    @Override
    public void unsubscribeAll() {
        mInteractor.unsubscribeAll();
    }

    @Override
    public <T> Subscription execute(Observable<T> o) {
        return mInteractor.execute(o);
    }

    @Override
    public void unsubscribe(Subscription sub) {
        mInteractor.unsubscribe(sub);
    }

    @Override
    public <T> Subscription justExecute(Observable<T> o) {
        return mInteractor.justExecute(o);
    }
}
