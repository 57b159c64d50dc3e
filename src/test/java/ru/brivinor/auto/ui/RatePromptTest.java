/*
 * Drives AppRate through repeated launches of StartActivity and checks when its rating dialog
 * appears: only once both the install age and the launch count are reached, and again after
 * "later" once the remind interval has passed. Each start() builds a fresh activity, which AppRate
 * counts as one launch, and then idles the looper. setUp clears the AppRate singleton and stores
 * policy acceptance, so the activity stays on the menu instead of leaving for the policy page.
 */
package ru.brivinor.auto.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import hotchemi.android.rate.AppRate;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * AppRate reads its dates against the real clock, so they are moved back in its own preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * One day in milliseconds, used to move stored dates into the past.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * AppRate's own preference file; the test reads the launch count from it and rewrites its
     * dates directly.
     */
    private final SharedPreferences mRate = mApp.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // Clears the singleton before the policy write, so the first start() of the test begins
        // counting from zero.
        forgetAppRate();
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
    }

    @After
    public void tearDown() throws Exception {
        forgetAppRate();
    }

    @Test
    public void promptAfterThreeDaysAndTenLaunchesAndAgainTwoDaysAfterLater() {
        // The first launch records the install date, which is then moved back past three days.
        start();
        moveBack("android_rate_install_date", 3);
        // Launches two to nine bring the count to 9, one short of ten, so no dialog may appear
        // even though the install is old enough.
        for (int i = 2; i <= 9; i++) {
            start();
        }
        assertEquals(9, mRate.getInt("android_rate_launch_times", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An install date exactly two days back makes the tenth launch reach the count but not the
        // age, so there is still no dialog.
        mRate.edit().putLong("android_rate_install_date", new Date().getTime() - 2 * DAY).apply();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the install date back past three days, the eleventh launch meets both rules and
        // shows the prompt.
        moveBack("android_rate_install_date", 3);
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);

        // The neutral button stores a remind date; the next launch shows no new dialog, so the
        // latest dialog is still the same object.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        start();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

        // Moving the remind date back two days lets the next launch build a new dialog.
        moveBack("android_rate_remind_interval", 2);
        start();
        assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    // AppRate keeps the first context it is given, and so its counters, in a static singleton.
    private static void forgetAppRate() throws Exception {
        // The field is private and static, so it is opened by reflection and set to null with no
        // instance.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private void moveBack(String key, int days) {
        // Subtracts an extra minute so the date is clearly past the threshold, e.g. 3 days gives
        // now minus 259,200,000 minus 60,000 ms.
        mRate.edit().putLong(key, new Date().getTime() - days * DAY - TimeUnit.MINUTES.toMillis(1)).apply();
    }

    private static void start() {
        // setup() runs create, start and resume, which is where a launch is counted; the idle then
        // runs any posted dialog work.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }
}
