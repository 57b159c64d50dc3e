/*
 * Drives StartActivity's menu under Robolectric: scores read from SharedPreferencesManager and
 * refreshed on resume, the Impact typeface on the main buttons, the once-only daily coins dialog,
 * the information dialog and the outside links. setUp clears the AppPreferenceManager singleton by
 * reflection. It also stores privacy-policy acceptance in the prefs file, so the activity keeps
 * its menu instead of moving to the policy page.
 */
package ru.brivinor.auto.ui.menu;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTypeface;

import java.lang.reflect.Field;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.webview.WebViewActivityStarter;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AppPreferenceManager keeps the first context's preferences (maybe an armed bonus).
        Field instance = AppPreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next access build the manager again from this
        // test's application.
        instance.set(null, null);
        // The acceptance is written through the repository and subscribed at once, so it is stored
        // before any activity starts.
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
    }

    @Test
    public void menuShowsScoresOnResumeImpactButtonsDialogsAndOpensLinks() {
        // setup() runs create, start and resume, and the looper idle then lets posted work such as
        // the first-run dialog appear.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper();
        StartActivity activity = controller.get();
        // 300 is the coin score on a fresh install.
        assertEquals("300", text(activity, R.id.tvCoinsScore_AB));
        // Each button's typeface is traced through its shadow back to the asset path it was loaded
        // from.
        for (int id : new int[]{R.id.btnStartGame_SM, R.id.btnStartOnlineGame_SM, R.id.tvBtnOffBanners_SM}) {
            ShadowTypeface font = Shadow.extract(((TextView) activity.findViewById(id)).getTypeface());
            assertTrue(font.getFontDescription().getFamilyName().endsWith("fonts/Impact.ttf"));
        }
        // The first launch shows the daily coins dialog.
        Dialog firstRun = ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.every_day_coins), message(firstRun));

        SharedPreferencesManager.saveCoinsScore(mApp, 120);
        SharedPreferencesManager.saveChampionScore(mApp, 30);
        // Pause and resume alone bring the new 120 and 30 into the labels, without recreating the
        // activity.
        controller.pause().resume();
        assertEquals("120", text(activity, R.id.tvCoinsScore_AB));
        assertEquals("30", text(activity, R.id.tvChampionScore_AB));

        // A second launch shows no new dialog, so the latest one is still the first-run dialog.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertSame(firstRun, ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.imBtnInformation_SM).performClick();
        assertEquals(mApp.getString(R.string.info), message(ShadowDialog.getLatestDialog()));

        activity.findViewById(R.id.other_games_text_view).performClick();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(mApp.getString(R.string.more_games_link), intent.getDataString());

        // Pending main-thread work is run before each further click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tviOSGames_SM).performClick();
        intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://app-studio.example", intent.getDataString());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.privacyPolicy).performClick();
        intent = shadowOf(mApp).getNextStartedActivity();
        // Intent has no value equality, so both intents are compared in URI form, which covers
        // action, data, component and extras.
        assertEquals(WebViewActivityStarter.getIntent(mApp, "Privacy Policy", mApp.getString(R.string.link_privacy_policy)).toUri(0),
                intent.toUri(0));
    }

    private static String text(StartActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * All these dialogs share a layout with the same message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessage_DADC)).getText().toString();
    }
}
