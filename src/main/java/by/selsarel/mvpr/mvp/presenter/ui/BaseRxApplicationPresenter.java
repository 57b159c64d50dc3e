/*
 * Adds Rx subscription handling to the application presenter. An Interactor, either a new
 * RxInteractor or one passed in, subscribes the list from createSubscriptions in onCreate and
 * drops all subscriptions in onTerminate, so they live for the application's run. Subclasses
 * override createSubscriptions and use execute, justExecute and unsubscribe for single streams.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import android.support.annotation.CallSuper;

import by.selsarel.mvpr.mvp.managers.Interactor;
import by.selsarel.mvpr.mvp.managers.RxInteractor;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseApplicationView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class BaseRxApplicationPresenter<Vw extends BaseApplicationView> extends BaseApplicationPresenter<Vw> {

    public static final String TAG = "BaseRxApplicationPresenter";

    private final Interactor mInteractor;

    public BaseRxApplicationPresenter() {
        mInteractor = new RxInteractor();
    }

    public BaseRxApplicationPresenter(Interactor interactor) {
        mInteractor = interactor;
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first, so subclass setup in the chain finishes before the
        // subscriptions start.
        mInteractor.subscribe(createSubscriptions());
    }

    @Override
    @CallSuper
    public void onTerminate() {
        super.onTerminate();
        // Unsubscribing comes after super.onTerminate, so subclass teardown still runs while the
        // streams are active.
        mInteractor.unsubscribeAll();
    }

    /**
     * Clears every subscription, then asks createSubscriptions for a new list. Call it when the
     * inputs to that list change.
     */
    public void reSubscribe() {
        mInteractor.unsubscribeAll();
        mInteractor.subscribe(createSubscriptions());
    }

    /**
     * Empty by default, so onCreate and reSubscribe register nothing unless a subclass overrides
     * this.
     */
    protected List<Subscription> createSubscriptions() {
        return new ArrayList<>(0);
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
