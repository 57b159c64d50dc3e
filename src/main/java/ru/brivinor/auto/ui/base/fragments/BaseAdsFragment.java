package ru.brivinor.auto.ui.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds the subclass's ButterKnife views once its view is created, and keeps Rx subscriptions
 * for as long as that view lives.
 */
public abstract class BaseAdsFragment extends Fragment {

    public static final String TAG = "BaseAdsFragment";

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Subclasses read their bound views after calling super.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * clear unsubscribes everything and leaves the composite usable for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
     * Runs action on the main thread, then maps each item to whether it is non-null. The subscribe
     * scheduler is left to the caller.
     */
    public <T> Observable<Boolean> bindOnNextAction(Observable<T> source, Action1<T> action) {
        return source
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action)
                .flatMap(new Func1<T, Observable<? extends Boolean>>() {

                    @Override
                    public Observable<? extends Boolean> call(T t) {
                        return Observable.just(t != null);
                    }
                });
    }
}
