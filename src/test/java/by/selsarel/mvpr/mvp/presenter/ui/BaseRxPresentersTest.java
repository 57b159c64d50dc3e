/*
 * Checks the subscription lifecycles of two presenter bases: BaseRxObjectPresenter, driven by
 * onStart and onStop, and BaseRxPresenter, driven by subscribe, reSubscribe and unsubscribeAll.
 * Both override createSubscriptions with start, which also records each subscription it hands out
 * in mStarted. Index 0 is therefore the first start and index 1 the restart.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;
import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRxPresentersTest {

    private final List<Subscription> mStarted = new ArrayList<>();

    /**
     * Each call adds one never-ending subscription. The list grows by one per start, so a later
     * check can tell the old set from the new one.
     */
    private List<Subscription> start() {
        List<Subscription> list = new ArrayList<>();
        list.add(Observable.never().subscribe());
        mStarted.addAll(list);
        return list;
    }

    @Test
    public void objectPresenterSubscribesOnEachStartAndDropsAllOnStop() {
        BaseRxObjectPresenter<Object> presenter = new BaseRxObjectPresenter<Object>() {
            @Override protected List<Subscription> createSubscriptions() { return start(); }
        };
        presenter.onStart();
        // execute's subscription is checked as alive together with the started one, and onStop
        // must end both.
        Subscription request = presenter.execute(Observable.never());
        assertFalse(mStarted.get(0).isUnsubscribed() || request.isUnsubscribed());

        presenter.onStop();
        assertTrue(mStarted.get(0).isUnsubscribed() && request.isUnsubscribed());
        presenter.onStart();
        assertFalse(mStarted.get(1).isUnsubscribed());
    }

    @Test
    public void screenPresenterKeepsSubscriptionsUntilUnsubscribeAll() {
        BaseRxPresenter<BaseAlertView, BaseRouter> presenter = new BaseRxPresenter<BaseAlertView, BaseRouter>() {
            @Override protected List<Subscription> createSubscriptions() { return start(); }
        };
        presenter.subscribe(false);
        Subscription request = presenter.execute(Observable.never());
        // justExecute's subscription outlives unsubscribeAll, unlike execute's, as the last
        // assertion shows.
        Subscription loose = presenter.justExecute(Observable.never());
        // A failing request is logged, not thrown.
        presenter.execute(Observable.error(new IllegalStateException()));

        // reSubscribe ends the first set and execute's request, then calls createSubscriptions
        // again, which fills index 1 of mStarted.
        presenter.reSubscribe();
        assertTrue(mStarted.get(0).isUnsubscribed() && request.isUnsubscribed());
        assertFalse(mStarted.get(1).isUnsubscribed());
        presenter.unsubscribeAll();
        assertTrue(mStarted.get(1).isUnsubscribed());
        assertFalse(loose.isUnsubscribed());
    }
}
