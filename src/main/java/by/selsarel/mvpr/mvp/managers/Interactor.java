/*
 * Declares how RxJava Subscriptions are tracked, subscribed and released, and how Observables are
 * run to get one.
 */
package by.selsarel.mvpr.mvp.managers;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public interface Interactor {
    void subscribe(List<Subscription> subscriptions);

    void subscribe();

    void unsubscribe(Subscription subscription);

    void unsubscribeAll();

    <T> Subscription execute(Observable<T> observable);

    <T> Subscription justExecute(Observable<T> observable);
}
