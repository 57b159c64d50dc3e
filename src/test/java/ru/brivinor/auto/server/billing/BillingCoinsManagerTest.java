/*
 * Drives coin and ad purchases through the real menu and game screens under Robolectric, checking
 * the shown balance, stored preferences and toasts. startMenu stores an accepted privacy policy
 * before building StartActivity, then drains the main looper so queued work finishes. A purchase
 * succeeds only if OpenIabHelper.setTestNextPurchaseSucceeds is called before the click; a pack
 * chosen without it adds nothing. The balance starts at 300.
 */
package ru.brivinor.auto.server.billing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingCoinsManagerTest {

    public static StartActivity startMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // subscribe runs the write, so the menu is built with the policy already accepted.
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String coins(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvCoinsScore_AB)).getText().toString();
    }

    private static String boughtToast(Context context, int coins) {
        // The expected toast joins the two strings around the pack size with spaces, e.g. 750
        // gives billing_succes, " 750 ", after_billing_succes.
        return context.getString(R.string.billing_succes) + " " + coins + " " + context.getString(R.string.after_billing_succes);
    }

    @Test
    public void menuPackIsUnpaidUntilAPurchaseSucceeds() {
        StartActivity activity = startMenu();

        activity.findViewById(R.id.imBtnBuyCoins_SM).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No purchase was set to succeed, so choosing the 300 pack closes the dialog yet leaves
        // the balance at 300.
        dialog.findViewById(R.id.rlContainer300_DGC).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("300", coins(activity));

        OpenIabHelper.setTestNextPurchaseSucceeds();
        activity.findViewById(R.id.imAddCoins_AM).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlContainer750_DGC).performClick();
        ShadowLooper.idleMainLooper();
        // The 300 start plus the 750 pack gives 1050, both on screen and in stored preferences;
        // buying coins leaves the ads state off.
        assertEquals("1050", coins(activity));
        assertEquals(1050, SharedPreferencesManager.getCoinsScore(activity));
        assertEquals(boughtToast(activity, 750), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesManager.getADSState(activity));
    }

    @Test
    public void adsPurchaseStoresTheStateAndAddsNoCoins() {
        StartActivity activity = startMenu();

        OpenIabHelper.setTestNextPurchaseSucceeds();
        activity.findViewById(R.id.tvBtnOffBanners_SM).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.billing_ads), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferencesManager.getADSState(activity));
        assertEquals("300", coins(activity));

        // Clears the log so the checks below see only what the rebuilt menu logs.
        ShadowLog.clear();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A fresh menu reads the stored ads state: the button is hidden and neither banner nor
        // interstitial ads log anything.
        assertEquals(View.GONE, again.findViewById(R.id.tvBtnOffBanners_SM).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Banner-Ad").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Interstitial-Ad").isEmpty());
    }

    @Test
    public void quizPackAddsThePayloadsCoinsThroughTheQuizWorker() {
        // Every MediaPlayer source gets a 500 ms duration and AsyncTask work runs inline on the
        // calling thread, so work started by GameActivity completes within idleMainLooper.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        OpenIabHelper.setTestNextPurchaseSucceeds();
        game.findViewById(R.id.imAddCoins_AG).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlContainer3000_DGC).performClick();
        ShadowLooper.idleMainLooper();
        // The 300 start plus the 3000 pack gives 3300 on the game screen's own counter.
        assertEquals("3300", ((TextView) game.findViewById(R.id.tvCoinsScore_AG)).getText().toString());
        assertEquals(boughtToast(game, 3000), ShadowToast.getTextOfLatestToast());
    }
}
