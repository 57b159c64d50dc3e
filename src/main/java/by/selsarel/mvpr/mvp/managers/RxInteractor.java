/*
 * Runs RxJava 1 Observables and tracks their subscriptions in one CompositeSubscription so they
 * can be cancelled together. execute and justExecute both subscribe through subscribeObservable,
 * which ignores emitted items and completion and only logs errors. execute also adds the resulting
 * Subscription to the shared set, while justExecute hands it to the caller untracked. subscribe
 * adds subscriptions made elsewhere to the same set, and unsubscribeAll or unsubscribe cancel
 * them.
 */
package by.selsarel.mvpr.mvp.managers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxInteractor implements Interactor {

    public static final String TAG = "RxInteractor";

    /**
     * Subscriptions List
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Subscribes the default subscriptions
     */
    @Override
    public void subscribe() {
        subscribe(null);
    }

    @Override
    public void subscribe(List<Subscription> list) {
        // A null list falls back to createSubscriptions, which is empty, so subscribe() adds
        // nothing; null entries in a given list are skipped.
        List<Subscription> subscriptions = list != null ? list : createSubscriptions();
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                mSubscriptions.add(subscription);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        if (mSubscriptions == null) return;

        // clear unsubscribes every tracked Subscription; the fresh composite then receives later
        // additions.
        mSubscriptions.clear();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void unsubscribe(Subscription subscription){
        if (subscription == null || mSubscriptions == null) return;

        // CompositeSubscription.remove also unsubscribes the given Subscription if it was in the
        // set; one not tracked here is left running.
        mSubscriptions.remove(subscription);
    }

    /**
     * Default subscriptions
     *
     * @return empty List of Subscription
     */
    private List<Subscription> createSubscriptions() {
        return new ArrayList<>(0);
    }

    @Override
    public <T> Subscription execute(Observable<T> observable) {
        return addSubscription(subscribeObservable(observable));
    }

    /**
     * Execute request and return Subscription. It's not added to the subscription list.
     * @param observable request
     * @param <T> T
     */
    @Override
    public <T> Subscription justExecute(Observable<T> observable) {
        return subscribeObservable(observable);
    }

    private Subscription addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Subscribing starts the Observable at once; items and completion are discarded, and only an
     * error leaves a trace, in the log.
     */
    private <T> Subscription subscribeObservable(Observable<T> observable) {
        return observable.subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onNext(T t) {
            }
        });
    }
}
