/*
 * Checks that RxLinearLayout and RxConstraintLayout tie their subscriptions to attachment. Adding
 * a layout to the attached root starts the set from createSubscriptions; removing it ends that set
 * and anything begun with execute; adding it again starts a new set. start overwrites mStarted on
 * every attach, so check copies it before detaching to keep hold of the first set.
 */
package by.selsarel.mvpr.views.base.rx;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RxLayoutsTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout mRoot = new FrameLayout(mActivity);
    private Subscription mStarted;

    private List<Subscription> start() {
        mStarted = Observable.never().subscribe();
        return Collections.singletonList(mStarted);
    }

    @Test
    public void subscriptionsLiveWhileAttached() {
        // The root goes into the activity's window first, so that adding a layout to it attaches
        // the layout.
        mActivity.setContentView(mRoot);
        ShadowLooper.idleMainLooper();
        RxLinearLayout linear = new RxLinearLayout(mActivity) {
            @Override public List<Subscription> createSubscriptions() { return start(); }
        };
        check(linear, () -> linear.execute(Observable.never()));
        RxConstraintLayout constraint = new RxConstraintLayout(mActivity) {
            @Override public List<Subscription> createSubscriptions() { return start(); }
        };
        check(constraint, () -> constraint.execute(Observable.never()));
    }

    private void check(ViewGroup layout, java.util.function.Supplier<Subscription> request) {
        mRoot.addView(layout);
        // Copied now because the later re-add replaces mStarted with a new subscription.
        Subscription started = mStarted;
        // The request is begun only after addView, so it runs on an attached layout and must end
        // when the layout is removed.
        Subscription running = request.get();
        assertFalse(started.isUnsubscribed() || running.isUnsubscribed());

        mRoot.removeView(layout);
        assertTrue(started.isUnsubscribed() && running.isUnsubscribed());
        // Attached again, the layout starts a fresh set.
        mRoot.addView(layout);
        assertFalse(mStarted.isUnsubscribed());
    }
}
