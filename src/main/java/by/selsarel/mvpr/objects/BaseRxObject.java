/*
 * Keeps RxJava subscriptions tied to an owner's lifecycle and offers helpers that subscribe
 * observables, set their threads, or turn items into non-null flags. onCreate builds a fresh
 * CompositeSubscription and fills it from the createSubscriptions hook. onDestroy unsubscribes
 * every tracked subscription and installs an empty set so the object can be reused. The composite
 * is null until onCreate runs, so addSubscription and the createAndAdd helpers need onCreate
 * first.
 */
package by.selsarel.mvpr.objects;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseRxObject {
    public static final String TAG = "BaseRxObject";
    private CompositeSubscription mSubscriptions;

    public synchronized void onCreate() {
        // Replaces any earlier set; subscribe then fills this one.
        mSubscriptions = new CompositeSubscription();
        subscribe();
    }

    public void onDestroy() {
        unsubscribeAll();
    }

    private void subscribe() {
        // Locks the same monitor as onCreate (reentrant), so the hook's subscriptions are added
        // while no other synchronized member can swap the set.
        synchronized (BaseRxObject.this) {
            List<Subscription> subscriptions = createSubscriptions();
            for (Subscription subscription : subscriptions) {
                mSubscriptions.add(subscription);
            }
        }
    }

    protected synchronized void unsubscribeAll() {
        if (mSubscriptions == null) return;
        // clear unsubscribes and removes every tracked subscription; a new composite follows so
        // later add calls still have a target.
        mSubscriptions.clear();
        mSubscriptions = new CompositeSubscription();
    }

    protected void unsubscribe(Subscription subscription) {
        if (subscription == null) return;
        // Reads the field once so the null check and the remove use the same set; remove also
        // unsubscribes the given subscription.
        CompositeSubscription subscriptions = mSubscriptions;
        if (subscriptions == null) return;
        subscriptions.remove(subscription);
    }

    /**
     * Not synchronized, and needs onCreate first because the field is null before it. Returns its
     * argument so calls can be chained.
     */
    public Subscription addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Hook for subclasses: subscriptions returned here are tracked from onCreate until onDestroy.
     * The default is none.
     */
    protected List<Subscription> createSubscriptions() {
        return new ArrayList<>(0);
    }

    /**
     * Subscribes on the source's own schedulers and tracks the result.
     */
    protected <T> Subscription createAndAddSubscription(Observable<T> source, Observer<T> observer) {
        return addSubscription(bindObservable(source, observer));
    }

    protected <T> Subscription createAndAddSubscription(Observable<T> source) {
        return addSubscription(bindObservable(source));
    }

    /**
     * Work runs on the io scheduler and the observer on the main thread; the subscription is not
     * tracked, so the caller owns it.
     */
    protected <T> Subscription justBindObservable(Observable<T> source, Observer<T> observer) {
        return source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private <T> Subscription bindObservable(Observable<T> source, Observer<T> observer) {
        return source
                .subscribe(observer);
    }

    /**
     * Emits true for each non-null item and false for null; for example, items "a", null give
     * true, false. No observeOn is applied, so results are not moved to the main thread.
     */
    public <T> Observable<Boolean> flatMapBoolean(Observable<T> source) {
        return source
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<T, Observable<? extends Boolean>>() {

                    @Override
                    public Observable<? extends Boolean> call(T t) {
                        return Observable.just(t != null);
                    }
                });
    }


    /**
     * The action runs on the main thread for each item before it passes downstream.
     */
    public <T> Observable<T> addOnNextAction(Observable<T> source, Action1<T> action) {
        return source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action);
    }

    /**
     * Unlike addOnNextAction, no subscribeOn is applied, so the source runs where it is
     * subscribed; items then become non-null flags as in flatMapBoolean.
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

    /**
     * Same as bindObservable(source); the result is not tracked, so the caller owns it.
     */
    public <T> Subscription createSubscription(final Observable<T> source) {
        return bindObservable(source);
    }

    public <T> Subscription bindObservable(final Observable<T> source) {
        // Items and completion are ignored; errors are logged under TAG so they are not left
        // unhandled.
        return bindObservable(source, new Observer<T>() {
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
    }


}
