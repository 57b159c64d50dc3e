/*
 * Checks that RxInteractor runs a stream composed by RxNetworkUtils with async, progress bar and
 * error toast set, and records every view callback as a string in FakeView's event list so each
 * test can assert their exact order. Each test builds its stream through compose and hands it to
 * the interactor's execute. It then either idles the paused main looper until the hide event
 * appears, or calls unsubscribeAll. The interactor, view and collected values are new for every
 * test, because JUnit makes a new instance per test method.
 */
package by.selsarel.mvpr.mvp.managers;

import com.utils.rxandroid.RxNetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * RxInteractor running streams composed with RxNetworkUtils: work on Schedulers.io(), results on
 * the (paused) main looper, the view's progress bar around the stream, errors to its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RxInteractorTest {

    private final RxInteractor mInteractor = new RxInteractor();
    private final FakeView mView = new FakeView();
    private final List<String> mValues = new ArrayList<>();

    @Test
    public void showsProgressWhileRunningAndHidesAtEnd() throws Exception {
        // doOnNext is chained after compose, so it records values as the composed stream emits
        // them, behind the scheduling and progress steps.
        mInteractor.execute(compose(Observable.just("data")).doOnNext(mValues::add));
        // The result waits for the main looper, so the stream is still running here.
        assertEquals(Collections.singletonList("show"), mView.mEvents);

        // Without idling, the result from the io thread would stay queued on the paused looper,
        // and neither the value nor the hide event would arrive.
        idleMainLooperUntilHidden();
        assertEquals(Collections.singletonList("data"), mValues);
        assertEquals(Arrays.asList("show", "hide"), mView.mEvents);
    }

    @Test
    public void errorGoesToErrorToast() throws Exception {
        IOException error = new IOException("no network");
        // The type witness makes error() an Observable<String>, so it fits compose and the String
        // doOnNext.
        mInteractor.execute(compose(Observable.<String>error(error)).doOnNext(mValues::add));

        idleMainLooperUntilHidden();
        assertSame(error, mView.mError);
        assertTrue(mValues.isEmpty());
        // The order show, error, hide means the toast fires before the progress bar is hidden.
        assertEquals(Arrays.asList("show", "error", "hide"), mView.mEvents);
    }

    @Test
    public void unsubscribeAllEndsRunningStream() throws Exception {
        // The latch proves the io thread has really subscribed to the source before unsubscribeAll
        // runs; otherwise the unsubscription could come first and the source's doOnUnsubscribe
        // would never fire.
        CountDownLatch subscribed = new CountDownLatch(1);
        AtomicBoolean sourceUnsubscribed = new AtomicBoolean();
        // never() emits nothing and never ends, so this stream can only stop through
        // unsubscription.
        Observable<String> running = Observable.<String>never()
                .doOnSubscribe(subscribed::countDown)
                .doOnUnsubscribe(() -> sourceUnsubscribed.set(true));
        Subscription subscription = mInteractor.execute(compose(running));
        assertTrue(subscribed.await(5, TimeUnit.SECONDS));

        mInteractor.unsubscribeAll();
        assertTrue(subscription.isUnsubscribed());
        assertTrue(sourceUnsubscribed.get());
        // hide appears although the stream neither completed nor failed, so unsubscription alone
        // is enough to hide the bar.
        assertEquals(Arrays.asList("show", "hide"), mView.mEvents);
    }

    private Observable<String> compose(Observable<String> source) {
        return source.compose(RxNetworkUtils.builder(mView).async().progressBar().errorToast().build());
    }

    /**
     * Results posted from the io thread run only when the paused main looper is idled.
     */
    private void idleMainLooperUntilHidden() throws InterruptedException {
        // Polls for up to five seconds. Each pass sleeps 10 ms so the io thread can post, then
        // runs whatever has reached the main looper. It stops once hide is seen or the deadline
        // passes, and on a timeout the assertions that follow report the failure.
        long deadline = System.currentTimeMillis() + 5000;
        while (!mView.mEvents.contains("hide") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Turns progress-bar and error-toast calls into strings in mEvents and keeps the toast's
     * throwable; the other callbacks do nothing. isInternetConnected reports a connection in every
     * test.
     */
    private static class FakeView implements RxNetworkUtils.BaseView {
        final List<String> mEvents = new ArrayList<>();
        Throwable mError;

        @Override
        public boolean isInternetConnected() {
            return true;
        }

        @Override
        public void showProgressBar() {
            mEvents.add("show");
        }

        @Override
        public void hideProgressBar() {
            mEvents.add("hide");
        }

        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showErrorView(Throwable t) {
        }

        @Override
        public void hideErrorView() {
        }

        @Override
        public void showErrorSnackBar(Throwable t) {
        }

        @Override
        public void showErrorToast(Throwable t) {
            mError = t;
            mEvents.add("error");
        }

        @Override
        public void showErrorPopupDialog(Throwable t) {
        }
    }
}
