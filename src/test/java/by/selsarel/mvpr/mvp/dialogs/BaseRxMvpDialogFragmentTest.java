/*
 * Shows a NoteDialog from a HostActivity whose support-fragment injector sets the dialog's
 * presenter, then checks how BaseRxMvpDialogFragment drives that presenter. The first test follows
 * the presenter from show to dismiss: view and router are attached, its subscription stays live
 * while the dialog shows and is ended after dismiss, and the event-bus and resume and pause hooks
 * run in mirrored order. The second checks that alerts, hideDialogs and the top progress bar also
 * work from inside a dialog.
 */
package by.selsarel.mvpr.mvp.dialogs;

import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.common.Layout;
import by.selsarel.mvpr.common.Mvp;
import by.selsarel.mvpr.mvp.activities.BaseToolbarActivity;
import by.selsarel.mvpr.mvp.fragments.BaseToolbarFragmentTest;
import by.selsarel.mvpr.mvp.presenter.ui.BaseRouter;
import by.selsarel.mvpr.mvp.presenter.ui.BaseRxPresenter;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;
import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A caller's BaseRxMvpDialogFragment whose presenter comes from the host activity's injector.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRxMvpDialogFragmentTest {

    public interface NoteView extends BaseAlertView { }

    public static class NoteRouter extends BaseRouter { }

    public static class NotePresenter extends BaseRxPresenter<NoteView, NoteRouter> {
        /**
         * Records the hook calls in order for the test to compare.
         */
        final List<String> mEvents = new ArrayList<>();
        /**
         * never() keeps this subscription open until something outside ends it.
         */
        final Subscription mSubscription = Observable.never().subscribe();

        @Override protected List<Subscription> createSubscriptions() { return Collections.singletonList(mSubscription); }
        @Override public void subscribeEventBus() { mEvents.add("bus on"); }
        @Override public void unsubscribeEventBus() { mEvents.add("bus off"); }
        /**
         * super runs before the event is recorded, so the base presenter's own resume and pause
         * work is kept.
         */
        @Override public void onResume() { super.onResume(); mEvents.add("resume"); }
        @Override public void onPause() { super.onPause(); mEvents.add("pause"); }
    }

    /**
     * Reuses the library's webview layout, which holds the top_progress_bar the second test fades
     * in.
     */
    @Mvp(presenter = NotePresenter.class, view = NoteView.class, router = NoteRouter.class)
    @Layout(R.layout.activity_webview)
    public static class NoteDialog extends BaseRxMvpDialogFragment<NoteView, NotePresenter, NoteRouter> implements NoteView {
        /**
         * Filled by HostActivity's injector; getPresenter hands it to the base class.
         */
        NotePresenter mPresenter;

        @Override protected NotePresenter getPresenter() { return mPresenter; }
        @Override public boolean isInternetConnected() { return true; }
        @Override public void showErrorView(Throwable t) { }
        @Override public void hideErrorView() { }
        @Override public void showErrorSnackBar(Throwable t) { }
        @Override public void showErrorToast(Throwable t) { }
        @Override public void showErrorPopupDialog(Throwable t) { }
    }

    /**
     * Extends the toolbar test's host, taking its stubbed view callbacks and back-press count, and
     * adds the support-fragment injector the dialog's presenter comes from.
     */
    public static class HostActivity extends BaseToolbarFragmentTest.HostActivity implements HasSupportFragmentInjector {
        @Override
        public AndroidInjector<Fragment> supportFragmentInjector() {
            // The cast treats every fragment injected here as a NoteDialog; any other fragment
            // would throw ClassCastException.
            return fragment -> ((NoteDialog) fragment).mPresenter = new NotePresenter();
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * dialog.
     */
    private final HostActivity mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
    private final NoteDialog mDialog = new NoteDialog();

    private void show() {
        // showNow commits the dialog's transaction at once; idling the looper then runs work
        // posted while it was created.
        mDialog.showNow(mActivity.getSupportFragmentManager(), "note");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void presenterFollowsDialogLifecycle() {
        show();
        NotePresenter presenter = mDialog.mPresenter;
        assertSame(mDialog, presenter.getView());
        assertSame(mActivity, presenter.getRouter().getActivity());
        assertFalse(presenter.mSubscription.isUnsubscribed());
        // Showing the dialog subscribes the bus and then resumes the presenter; nothing else has
        // run yet.
        assertEquals(Arrays.asList("bus on", "resume"), presenter.mEvents);

        mDialog.dismiss();
        // dismiss removes the fragment through a posted transaction, so the looper must run before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(presenter.mSubscription.isUnsubscribed());
        // Teardown mirrors setup: pause comes before bus off.
        assertEquals(Arrays.asList("bus on", "resume", "pause", "bus off"), presenter.mEvents);
    }

    @Test
    public void alertsAndProgressWorkInsideDialog() {
        show();
        mDialog.showAlertDialog("Title", "Message");
        // The latest dialog is the alert, since it was shown after the note dialog.
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message", alert.getContentView().getText().toString());
        mDialog.hideDialogs();
        assertFalse(alert.isShowing());

        View bar = mDialog.getView().findViewById(R.id.top_progress_bar);
        // The bar starts fully transparent; showProgressBar fades it in over time, so the test
        // polls instead of checking once.
        assertEquals(0f, bar.getAlpha(), 0f);
        mDialog.showProgressBar();
        BaseToolbarFragmentTest.waitForAlpha(bar, 1f);
    }
}
