/*
 * Checks WebViewActivity, which downloads the privacy policy page and asks the user to accept it.
 * Each test first stores acceptance or not through DataUserRepositoryImpl and queues one response
 * on a local MockWebServer. It then opens the activity with the intent WebViewActivityStarter
 * builds and inspects the WebView shadow, the progress bar, the submit button and the dialogs and
 * intents that follow. Rx io and computation schedulers are swapped for immediate ones so the
 * download finishes inside setup. tearDown resets the hooks and shuts the server down.
 */
package ru.brivinor.auto.ui.webview;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The body the server returns, which must reach loadDataWithBaseURL unchanged.
     */
    private static final String PAGE = "<html><body><p>Политика конфиденциальности</p></body></html>";

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Each test gets its own server, and one queued response answers one request.
     */
    private final MockWebServer mServer = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // io and computation work run at once; results still come back through the main looper
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.immediate());
        // Port 0 picks any free port, and mServer.url builds addresses on it.
        mServer.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        // The hooks are global, so leaving them set would make every later Rx user in the test run
        // run immediately.
        RxJavaHooks.reset();
        mServer.shutdown();
    }

    private DataUserRepositoryImpl repository() {
        // Each call builds a new repository over the same prefs file, so what one call writes the
        // next one reads, and so does StartActivity.
        return new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE)));
    }

    /**
     * Acceptance is stored before the activity is built because the submit button and back
     * behaviour depend on it. The response is queued before the download asks for it.
     */
    private WebViewActivity open(boolean accepted, MockResponse response) {
        repository().setPrivacyPolicy(accepted).subscribe();
        mServer.enqueue(response);
        Intent intent = WebViewActivityStarter.getIntent(mApp, "Privacy Policy", mServer.url("/privacy_policy.html").toString());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The main looper is moved forward one second so results posted back from the download,
        // including delayed ones, arrive before the test looks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Returns the latest dialog, or null if none has been shown in this test; it need not be new,
     * so callers check whether it is showing.
     */
    private MaterialDialog pressBack(WebViewActivity activity) {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pageShowsDownloadedPolicyAndSubmitAcceptsIt() throws Exception {
        WebViewActivity activity = open(false, new MockResponse().setBody(PAGE));

        // The activity requests the path taken from the intent's URL.
        assertEquals("/privacy_policy.html", mServer.takeRequest().getPath());
        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The downloaded body is handed to loadDataWithBaseURL; the WebView does not load the URL
        // itself.
        assertEquals(PAGE, shadowOf(activity.mWebView).getLastLoadDataWithBaseURL().data);
        // Once the download finishes, the top bar is hidden by an alpha of 0.
        assertEquals(0f, activity.findViewById(R.id.top_progress_bar).getAlpha(), 0);

        WebChromeClient chrome = shadowOf(activity.mWebView).getWebChromeClient();
        // Page progress below 100 shows the loading bar with the same percentage, and 100 makes it
        // INVISIBLE.
        chrome.onProgressChanged(activity.mWebView, 40);
        assertEquals(View.VISIBLE, activity.mLoadingProgressBar.getVisibility());
        assertEquals(40f, activity.mLoadingProgressBar.getProgress(), 0);
        chrome.onProgressChanged(activity.mWebView, 100);
        assertEquals(View.INVISIBLE, activity.mLoadingProgressBar.getVisibility());

        // Submit returns to StartActivity with CLEAR_TOP and SINGLE_TOP, so an existing menu
        // instance on the task is reused instead of stacking a new one, and then finishes this
        // page.
        activity.mSubmitButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(mApp).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, start.getFlags());
        assertTrue(activity.isFinishing());

        // the start screen now reads the stored acceptance and keeps the menu
        StartActivity menu = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        // Built from that intent, the start screen neither finishes nor starts anything.
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void submitButtonShowsOnlyUntilAccepted() {
        // Both calls write to the same prefs file, so the second write of true replaces the first
        // value.
        assertEquals(View.VISIBLE, open(false, new MockResponse().setBody(PAGE)).mSubmitButton.getVisibility());
        assertEquals(View.GONE, open(true, new MockResponse().setBody(PAGE)).mSubmitButton.getVisibility());
    }

    @Test
    public void backStepsThroughHistoryThenLeavesOrAsks() {
        WebViewActivity activity = open(false, new MockResponse().setBody(PAGE));
        // With history, back goes back once inside the WebView and shows no dialog.
        shadowOf(activity.mWebView).setCanGoBack(true);
        assertNull(pressBack(activity));
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());

        // Without history and before acceptance, back asks for confirmation instead of leaving.
        shadowOf(activity.mWebView).setCanGoBack(false);
        MaterialDialog dialog = pressBack(activity);
        assertTrue(dialog.isShowing());
        assertEquals("Выйти", dialog.getTitleView().getText().toString());
        assertEquals("Вы хотите закрыть стр.?", dialog.getContentView().getText().toString());
        assertFalse(activity.isFinishing());

        // After acceptance, back leaves without asking.
        WebViewActivity accepted = open(true, new MockResponse().setBody(PAGE));
        pressBack(accepted);
        assertTrue(accepted.isFinishing());
    }

    @Test
    public void backDialogNegativeStaysPositiveLeaves() {
        WebViewActivity activity = open(false, new MockResponse().setBody(PAGE));

        MaterialDialog dialog = pressBack(activity);
        // Negative dismisses the dialog and keeps the page; a new back press then opens the dialog
        // again, and positive finishes the activity.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = pressBack(activity);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorsAndLinks() {
        WebViewActivity activity = open(false, new MockResponse().setBody(PAGE));
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        String url = mServer.url("/privacy_policy.html").toString();

        // While a network is active a load error shows no toast; with no active network the same
        // error shows the error_internet toast.
        client.onReceivedError(activity.mWebView, WebViewClient.ERROR_HOST_LOOKUP, "error", url);
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(activity.mWebView, WebViewClient.ERROR_HOST_LOOKUP, "error", url);
        assertEquals(mApp.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());

        // tel: links go to the dialer and mailto: links to a send intent, and each returns true so
        // the WebView itself does not load them.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "tel:+375291234567"));
        Intent dial = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+375291234567", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "mailto:support@example.com"));
        Intent mail = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        // An ordinary URL also returns true, but the activity loads it into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, url));
        assertEquals(url, shadowOf(activity.mWebView).getLastLoadedUrl());

        // A page's new window opens the link under the touch point outside, when there is one.
        WebChromeClient chrome = shadowOf(activity.mWebView).getWebChromeClient();
        // A touch point with no link gives no intent, and the call returns false.
        shadowOf(activity.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertFalse(chrome.onCreateWindow(activity.mWebView, false, true, null));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        shadowOf(activity.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        // With activity checking on, a start that no app resolves fails, and the call must still
        // return false without throwing. With checking off, the link opens in an outside activity
        // that carries the URL.
        shadowOf(mApp).checkActivities(true);
        assertFalse(chrome.onCreateWindow(activity.mWebView, false, true, null));
        shadowOf(mApp).checkActivities(false);
        assertFalse(chrome.onCreateWindow(activity.mWebView, false, true, null));
        assertEquals(url, shadowOf(mApp).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadErrorLoadsNothingAndHidesProgress() throws Exception {
        // A 404 makes the download fail: nothing is loaded, the progress bar is still hidden, the
        // submit button stays and the page remains open.
        WebViewActivity activity = open(false, new MockResponse().setResponseCode(404).setBody("Not Found"));

        assertEquals("/privacy_policy.html", mServer.takeRequest().getPath());
        assertNull(shadowOf(activity.mWebView).getLastLoadDataWithBaseURL());
        assertEquals(0f, activity.findViewById(R.id.top_progress_bar).getAlpha(), 0);
        assertEquals(View.VISIBLE, activity.mSubmitButton.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
