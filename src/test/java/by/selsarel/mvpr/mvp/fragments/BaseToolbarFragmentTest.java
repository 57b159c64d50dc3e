/*
 * Adds a PageFragment, laid out with the library's webview layout, to HostActivity and checks
 * BaseToolbarFragment through real views: view binding, the toolbar title, back arrow and subtitle
 * colour, toasts, alerts, progress dialogs and snack bars routed to the host, the top progress
 * bar's fade, and connectivity reports. HostActivity and waitForAlpha are public and static
 * because the dialog fragment test reuses them. JUnit makes a new instance per test, so the field
 * initializers give every test its own activity and fragment.
 */
package by.selsarel.mvpr.mvp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.Unbinder;
import by.selsarel.mvpr.R;
import by.selsarel.mvpr.common.Layout;
import by.selsarel.mvpr.mvp.activities.BaseToolbarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A caller's BaseToolbarFragment (@Layout with the toolbar ids) in a caller's BaseToolbarActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseToolbarFragmentTest {

    public static class HostActivity extends BaseToolbarActivity {
        /**
         * Counts onBackPressed calls instead of finishing, so the back-arrow click can be checked
         * while the activity stays alive.
         */
        int mBackPresses;

        @Override public void onBackPressed() { mBackPresses++; }
        /**
         * No-op answers for the view callbacks; no test here checks them.
         */
        @Override public boolean isInternetConnected() { return true; }
        @Override public void showErrorView(Throwable t) { }
        @Override public void hideErrorView() { }
        @Override public void showErrorSnackBar(Throwable t) { }
        @Override public void showErrorToast(Throwable t) { }
        @Override public void showErrorPopupDialog(Throwable t) { }
    }

    @Layout(R.layout.activity_webview)
    public static class PageFragment extends BaseToolbarFragment {
        /**
         * Filled by PageFragment_ViewBinding, not by the test.
         */
        Button mSubmitButton;
        /**
         * Every status onInternetConnected reports, in order.
         */
        final List<Boolean> mConnectivity = new ArrayList<>();

        @Override protected void onInternetConnected(boolean status) { mConnectivity.add(status); }
        @Override public void showErrorView(Throwable t) { }
        @Override public void hideErrorView() { }
        @Override public void showErrorSnackBar(Throwable t) { }
        @Override public void showErrorToast(Throwable t) { }
        @Override public void showErrorPopupDialog(Throwable t) { }
    }

    // Written by hand as the app writes its bindings; ButterKnife finds it by name.
    public static class PageFragment_ViewBinding implements Unbinder {
        public PageFragment_ViewBinding(PageFragment target, View source) {
            // Looks up the layout's submit button, which the first test compares with the
            // fragment's field.
            target.mSubmitButton = source.findViewById(R.id.submitButton);
        }

        @Override public void unbind() { }
    }

    /**
     * setup() takes the activity through create, start and resume, so fragments can be added at
     * once.
     */
    private final ActivityController<HostActivity> mController = Robolectric.buildActivity(HostActivity.class).setup();
    private final HostActivity mActivity = mController.get();
    private final PageFragment mFragment = new PageFragment();

    private View addFragment() {
        // commitNow adds the fragment synchronously, so its view exists when getView is called;
        // idling the looper runs anything the add posted.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        ShadowLooper.idleMainLooper();
        return mFragment.getView();
    }

    @Test
    public void layoutBoundAndToolbarTitleAndBackArrowWork() {
        View view = addFragment();
        assertSame(view.findViewById(R.id.submitButton), mFragment.mSubmitButton);
        ActionBar actionBar = mActivity.getSupportActionBar();
        // No back arrow is shown before showBackButtonOnToolbar is called.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        mFragment.setTitle("Garage");
        // setTitle writes to the layout's toolbar_title view, which is read back directly.
        assertEquals("Garage", ((TextView) view.findViewById(R.id.toolbar_title)).getText().toString());

        mFragment.showBackButtonOnToolbar(true);
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar, which includes the navigation button the
        // back arrow added.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Exactly one press, so the arrow's click reached the activity once.
        assertEquals(1, mActivity.mBackPresses);

        TextView subtitle = view.findViewById(R.id.toolbar_subtitle);
        mFragment.setToolbarSubTitleColor(R.color.colorPrimary);
        // The colour resource id is resolved against the host's resources before being compared.
        assertEquals(mActivity.getResources().getColor(R.color.colorPrimary), subtitle.getCurrentTextColor());
        // A presenter may answer after the fragment has left its activity.
        mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commitNow();
        mFragment.setToolbarSubTitleColor(android.R.color.white);
        // Colour unchanged and no exception: once the fragment has left its activity the call is
        // ignored.
        assertEquals(mActivity.getResources().getColor(R.color.colorPrimary), subtitle.getCurrentTextColor());
    }

    @Test
    public void alertsToastsAndProgressGoToHostActivity() {
        addFragment();
        mFragment.toastShort("Saved");
        // toastShort shows the toast through the host, which ShadowToast records.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        mFragment.showAlertDialog("Title", "Message");
        assertEquals("Message", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        mFragment.showProgressDialog("Working");
        // The latest dialog is the progress dialog just shown.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Closed with the back key, the dialog is kept; shown again as non-cancelable, it stays up.
        progress.onBackPressed();
        mFragment.showNonCancelableProgressDialog("Saving");
        progress.onBackPressed();
        assertTrue(progress.isShowing());
        // Any other dialog closes the progress dialog.
        mFragment.showErrorDialog("Failed");
        assertFalse(progress.isShowing());

        mFragment.showSnackBar("Saved", "Undo", R.color.colorPrimary, v -> { }, null);
        // The snack bar views are read from the activity, so the bar is attached to the host's
        // layout, not the fragment's.
        assertSnackBar("Saved", "Undo");
        mFragment.hideSnackBar();
        // Advancing the looper a second lets the hide finish before another bar is shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mFragment.showTSnackBar("Offline", "Retry", R.color.colorPrimary, v -> { });
        assertSnackBar("Offline", "Retry");
        mFragment.hideTSnackBar();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void assertSnackBar(String message, String button) {
        ShadowLooper.idleMainLooper();
        // The support library's snack bar ids find the text and action views wherever the bar sits
        // in the activity.
        assertEquals(message, ((TextView) mActivity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(button, ((TextView) mActivity.findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void topProgressBarFadesInAndOut() {
        View bar = addFragment().findViewById(R.id.top_progress_bar);
        // The bar starts hidden.
        assertEquals(0f, bar.getAlpha(), 0f);
        mFragment.showProgressBar();
        waitForAlpha(bar, 1f);
        // The bar, not the host's progress dialog, shows this progress.
        assertNull(ShadowDialog.getLatestDialog());
        mFragment.hideProgressBar();
        waitForAlpha(bar, 0f);
    }

    // Events pass a computation thread before they reach the main looper.
    public static void waitForAlpha(View bar, float alpha) {
        // Polls up to five seconds of real time, advancing the looper 100 ms per round; the last
        // assert then fails with the final alpha seen.
        long deadline = System.currentTimeMillis() + 5000;
        while (bar.getAlpha() != alpha && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(alpha, bar.getAlpha(), 0f);
    }

    @Test
    public void connectivityChangesReportedWhileStarted() {
        addFragment();
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The starting network, which the first report shows as connected, is kept so it can be
        // restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        broadcastConnectivity();
        // A second broadcast with nothing changed adds no report.
        broadcastConnectivity();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the next broadcast is reported as false.
        broadcastConnectivity();
        // Only changes are reported, starting from offline.
        assertEquals(Arrays.asList(true, false), mFragment.mConnectivity);

        // After stop the fragment no longer reports, so going back online adds nothing to the
        // list.
        mController.pause().stop();
        shadowOf(cm).setActiveNetworkInfo(online);
        broadcastConnectivity();
        assertEquals(Arrays.asList(true, false), mFragment.mConnectivity);
    }

    private void broadcastConnectivity() {
        // Sends the framework's connectivity action; idling the looper delivers it to the
        // registered receivers before the method returns.
        mActivity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
