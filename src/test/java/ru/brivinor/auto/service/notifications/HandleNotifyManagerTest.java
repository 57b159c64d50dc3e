/*
 * Checks what StartActivity does at launch with an armed reminder. An armed coins reminder adds
 * 100 coins and shows the daily dialog once. Armed VK or video reminders show a weekly dialog
 * whose OK opens the VK dialog or a rewarded video, and whose cancel only closes it. setUp resets
 * the AppPreferenceManager singleton, accepts the privacy policy and marks the first run as done.
 * arm sets showDialog and stores the reminder, and start builds a fresh menu and drains the main
 * looper.
 */
package ru.brivinor.auto.service.notifications;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;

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

import java.lang.reflect.Field;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HandleNotifyManagerTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private AppPreferenceManager mPrefs;

    @Before
    public void setUp() throws Exception {
        // Without the reset, getInstance would return the instance built in an earlier test.
        forgetPreferences();
        mPrefs = AppPreferenceManager.getInstance(mApp);
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
        // Past the first run, so the menu's own daily-coins dialog stays away.
        SharedPreferencesManager.isFirstRun(mApp);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the no-fill state for rewarded video so a fill set in a test does not reach the
        // next one.
        AppLovinIncentivizedInterstitial.setTestFill(false, 0);
        forgetPreferences();
    }

    @Test
    public void armedCoinsAdd100AndShowDailyDialogOnce() {
        arm(mPrefs.getCoinsNotificationPreference());
        StartActivity activity = start();

        // The 300 start plus the 100 daily coins.
        assertEquals("400", text(activity.findViewById(R.id.tvCoinsScore_AB)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.every_day_coins), text(dialog.findViewById(R.id.tvMessage_DADC)));

        // A second launch finds the reminder disarmed: the balance stays 400 and no new dialog
        // appears.
        activity = start();
        assertEquals("400", text(activity.findViewById(R.id.tvCoinsScore_AB)));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void weeklyDialogOkOpensVkDialogOrRewardedVideoAndCancelOnlyCloses() {
        arm(mPrefs.getVKNotificationPreference());
        start();
        Dialog weekly = ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.vk_actions_dialog_text), text(weekly.findViewById(R.id.tvMessage_DEWC)));
        weekly.findViewById(R.id.btnOk_DEWC).performClick();
        assertFalse(weekly.isShowing());
        // The VK dialog is recognised by its login container.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rlContainerLogin_DVC));

        arm(mPrefs.getVideoNotificationPreference());
        start();
        weekly = ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.video_actions_dialog_text), text(weekly.findViewById(R.id.tvMessage_DEWC)));
        weekly.findViewById(R.id.btnOk_DEWC).performClick();
        ShadowLooper.idleMainLooper();
        // With no video fill, OK only shows the loading-error toast.
        assertEquals(mApp.getString(R.string.error_loading_video), ShadowToast.getTextOfLatestToast());

        // With a fill and a reward of 25, the balance goes from 300 to 325.
        AppLovinIncentivizedInterstitial.setTestFill(true, 25);
        arm(mPrefs.getVideoNotificationPreference());
        StartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk_DEWC).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("325", text(activity.findViewById(R.id.tvCoinsScore_AB)));

        arm(mPrefs.getVKNotificationPreference());
        start();
        weekly = ShadowDialog.getLatestDialog();
        weekly.findViewById(R.id.btnCancel_DEWC).performClick();
        assertFalse(weekly.isShowing());
        // Cancel opened no further dialog, so the weekly one is still the latest.
        assertSame(weekly, ShadowDialog.getLatestDialog());
    }

    private static void forgetPreferences() throws Exception {
        Field instance = AppPreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * setObject persists the change, so the next start sees the reminder armed.
     */
    private static <T extends BaseNotification> void arm(ObjectPreference<T> preference) {
        T notification = preference.getObject();
        notification.setShowDialog(true);
        preference.setObject(notification);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Draining the looper lets posted launch work, such as reminder dialogs, run before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
