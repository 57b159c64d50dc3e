/*
 * Adds Rx subscription handling to the service presenter. An Interactor, either a new RxInteractor
 * or one passed in, receives the list from createSubscriptions when onCreate runs and drops all
 * subscriptions in onDestroy. reSubscribe clears and rebuilds the same list, so subclasses
 * override createSubscriptions to declare their long-lived streams and use execute, justExecute
 * and unsubscribe for single ones.
 */
package by.selsarel.mvpr.mvp.presenter.service;

import android.support.annotation.CallSuper;

import by.selsarel.mvpr.mvp.managers.Interactor;
import by.selsarel.mvpr.mvp.managers.RxInteractor;
import by.selsarel.mvpr.mvp.presenter.service.callbacks.BaseServiceView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class BaseRxServicePresenter<Vw extends BaseServiceView, Rtr extends IBaseServiceRouter> extends BaseServicePresenter<Vw, Rtr> implements IBaseRxServicePresenter<Vw, Rtr> {

    public static final String TAG = "BaseRxServicePresenter";

    private final Interactor mInteractor;

    public BaseRxServicePresenter() {
        mInteractor = new RxInteractor();
    }

    public BaseRxServicePresenter(Interactor interactor) {
        mInteractor = interactor;
    }

    /**
     * The default yields no subscriptions; an override decides what onCreate and reSubscribe
     * register.
     */
    protected List<Subscription> createSubscriptions() {
        return new ArrayList<>(0);
    }


    @Override
    public void reSubscribe() {
        // The old subscriptions are all dropped before the fresh list is added.
        mInteractor.unsubscribeAll();
        mInteractor.subscribe(createSubscriptions());
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        mInteractor.subscribe(createSubscriptions());
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        mInteractor.unsubscribeAll();
    }

    protected <T> Subscription execute(Observable<T> o) {
        return mInteractor.execute(o);
    }

    protected void unsubscribe(Subscription sub) {
        mInteractor.unsubscribe(sub);
    }

    protected <T> Subscription justExecute(Observable<T> o) {
        return mInteractor.justExecute(o);
    }

}
