/*
 * Adds Rx subscription handling to the object presenter and ties it to onStart and onStop rather
 * than create and destroy. Each start subscribes a freshly built list from createSubscriptions
 * through the Interactor, and each stop drops them all. Subclasses also get execute, justExecute
 * and unsubscribe for single streams.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import by.selsarel.mvpr.mvp.managers.Interactor;
import by.selsarel.mvpr.mvp.managers.RxInteractor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class BaseRxObjectPresenter<Vw> extends BaseObjectPresenter<Vw> {

    public static final String TAG = "BaseRxObjectPresenter";

    private final Interactor mInteractor;

    public BaseRxObjectPresenter() {
        mInteractor = new RxInteractor();
    }

    public BaseRxObjectPresenter(Interactor interactor) {
        mInteractor = interactor;
    }

    //region LifecycleListener
    @Override
    public void onStart() {
        // These hooks are public here although protected in the base class. Subscriptions exist
        // only between onStart and onStop, and are rebuilt on every start.
        super.onStart();
        mInteractor.subscribe(createSubscriptions());
    }

    @Override
    public void onStop() {
        super.onStop();
        mInteractor.unsubscribeAll();
    }
    //endregion

    public void reSubscribe() {
        // Drops everything first, so calling this while started replaces the list instead of
        // adding a second copy.
        mInteractor.unsubscribeAll();
        mInteractor.subscribe(createSubscriptions());
    }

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
