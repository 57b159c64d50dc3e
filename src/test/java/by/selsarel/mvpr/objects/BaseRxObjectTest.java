/*
 * Checks BaseRxObject's subscription lifecycle: onCreate gathers the subscriptions from
 * createSubscriptions, createAndAddSubscription adds more, and onDestroy ends them all. Watcher
 * keeps the created subscription in mStarted so the test can inspect it after destroy.
 */
package by.selsarel.mvpr.objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRxObjectTest {

    static class Watcher extends BaseRxObject {
        Subscription mStarted;

        @Override
        protected List<Subscription> createSubscriptions() {
            mStarted = Observable.never().subscribe();
            return Collections.singletonList(mStarted);
        }

        Subscription watch() {
            // Returns the added subscription so the caller can check whether the object's destroy
            // reached it.
            return createAndAddSubscription(Observable.never());
        }
    }

    @Test
    public void subscriptionsMadeOnCreateEndOnDestroy() {
        Watcher watcher = new Watcher();
        watcher.onCreate();
        Subscription added = watcher.watch();
        assertFalse(watcher.mStarted.isUnsubscribed());
        assertFalse(added.isUnsubscribed());

        watcher.onDestroy();
        assertTrue(watcher.mStarted.isUnsubscribed());
        assertTrue(added.isUnsubscribed());

        // Errors of an added stream are logged, not thrown; later additions still work.
        assertTrue(watcher.createAndAddSubscription(Observable.error(new IllegalStateException())).isUnsubscribed());
        // A stream added after onDestroy still starts and stays live, so destroying does not stop
        // later additions.
        assertFalse(watcher.watch().isUnsubscribed());
    }
}
