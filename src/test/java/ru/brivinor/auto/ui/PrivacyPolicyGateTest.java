/*
 * Checks that StartActivity, when no policy acceptance is stored, starts the privacy policy web
 * page and finishes itself. The IO scheduler hook set before the test and reset after it makes the
 * rx work run at once, so one idle of the main looper delivers its result.
 */
package ru.brivinor.auto.ui;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.webview.WebViewActivityStarter;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyGateTest {

    @Before
    public void setUp() {
        // io work runs at once; its result still comes back through the main looper
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Drops the immediate IO scheduler so later tests in the same JVM get the normal
        // schedulers again.
        RxJavaHooks.reset();
    }

    @Test
    public void freshInstallOpensPolicyPageAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the posted result of the policy check; without this idle no activity would have
        // been started yet.
        ShadowLooper.idleMainLooper();

        Intent page = shadowOf(app).getNextStartedActivity();
        // Builds the intent the starter itself would make, so the test does not depend on which
        // extra keys it uses.
        Intent expected = WebViewActivityStarter.getIntent(app, "Privacy Policy", app.getString(R.string.link_privacy_policy));
        assertEquals(expected.getComponent(), page.getComponent());
        // Intent has no value equality, so every extra of the expected intent is compared one by
        // one as a string.
        for (String key : expected.getExtras().keySet()) {
            assertEquals(expected.getStringExtra(key), page.getStringExtra(key));
        }
        assertTrue(activity.isFinishing());
    }
}
