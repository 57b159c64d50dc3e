package ru.brivinor.auto.service;

import android.app.Service;
import android.util.Log;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Service that keeps its Rx subscriptions while it lives. onDestroy unsubscribes them all.
 */
public abstract class BaseRxService extends Service {

    public static final String TAG = "BaseRxService";

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptions.clear();
    }

    /**
     * Keeps the source's own schedulers. Items and completion are ignored; errors are only logged.
     */
    protected <T> Subscription createAndAddSubscription(Observable<T> source) {
        Subscription subscription = source.subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Error on the request:", e);
            }

            @Override
            public void onNext(T t) {

            }
        });
        mSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Runs action on the main thread for each item. The subscribe scheduler is left to the caller.
     */
    protected <T> Observable<T> bindNextAction(Observable<T> source, Action1<T> action) {
        return source
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action);
    }
}
