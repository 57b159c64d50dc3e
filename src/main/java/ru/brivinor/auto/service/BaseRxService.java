/*
 * Ties a BaseRxObject to the service's lifetime: it is started in onCreate and ended in onDestroy,
 * and subclasses register streams with it through createAndAddSubscription. bindNextAction only
 * reshapes a stream and subscribes nothing until the result is passed on.
 */
package ru.brivinor.auto.service;

import android.app.Service;

import by.selsarel.mvpr.objects.BaseRxObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Service that keeps its Rx subscriptions while it lives. onDestroy unsubscribes them all.
 */
public abstract class BaseRxService extends Service {

    private final BaseRxObject mRxObject = new BaseRxObject() {
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mRxObject.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxObject.onDestroy();
    }

    /**
     * Keeps the source's own schedulers. Items and completion are ignored; errors are only logged.
     */
    protected <T> Subscription createAndAddSubscription(Observable<T> source) {
        // bindObservable prepares the source and addSubscription keeps the result, so onDestroy
        // can end it with the rest.
        return mRxObject.addSubscription(mRxObject.bindObservable(source));
    }

    /**
     * Runs action on the main thread for each item. The subscribe scheduler is left to the caller.
     */
    protected <T> Observable<T> bindNextAction(Observable<T> source, Action1<T> action) {
        // observeOn comes before doOnNext so the action runs on the main thread while upstream
        // work stays on whatever scheduler the source uses.
        return source
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action);
    }
}
