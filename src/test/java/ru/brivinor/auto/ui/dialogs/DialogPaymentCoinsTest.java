/*
 * Takes the free-coins path of the buy-coins dialog and checks that a progress dialog shows,
 * closes once the looper idles, and that coins grow only by the reward of a video that loaded.
 * Fill and reward are set per network through static test switches, and both are cleared after
 * each test so no fill carries over.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.yandex.mobile.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.brivinor.auto.server.billing.BillingCoinsManagerTest.startMenu;

@RunWith(RobolectricTestRunner.class)
public class DialogPaymentCoinsTest {

    @After
    public void tearDown() {
        AdRequest.setTestFill(false, 0);
        AppLovinIncentivizedInterstitial.setTestFill(false, 0);
    }

    /**
     * Opens the payment dialog, presses its free row, and checks that the progress dialog is
     * showing before the idle lets the ad load end it.
     */
    private static Dialog takeFree(StartActivity activity) {
        activity.findViewById(R.id.imBtnBuyCoins_SM).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlContainerFree_DGC).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ShadowLooper.idleMainLooper();
        return progress;
    }

    private static String coins(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvCoinsScore_AB)).getText().toString();
    }

    @Test
    public void freeCoinsCreditTheRewardOnlyWhenAVideoLoads() {
        StartActivity activity = startMenu();

        // With neither network filled, the progress dialog still closes and the balance stays at
        // 300.
        assertFalse(takeFree(activity).isShowing());
        assertEquals("300", coins(activity));

        // A Yandex fill with reward 15 credits it, taking 300 to 315.
        AdRequest.setTestFill(true, 15);
        assertFalse(takeFree(activity).isShowing());
        assertEquals("315", coins(activity));
    }

    @Test
    public void rewardedVideoTriesYandexFirstThenAppLovin() {
        StartActivity activity = startMenu();

        // Only AppLovin is filled, so its reward of 25 is credited as the fallback, taking 300 to
        // 325.
        AppLovinIncentivizedInterstitial.setTestFill(true, 25);
        assertFalse(takeFree(activity).isShowing());
        assertEquals("325", coins(activity));

        // With both filled, Yandex is used and only its 15 is credited, taking 325 to 340 rather
        // than 350.
        AdRequest.setTestFill(true, 15);
        takeFree(activity);
        assertEquals("340", coins(activity));
    }
}
