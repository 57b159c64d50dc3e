/*
 * Checks the ad flow on the start screen, which is opened through startMenu from
 * BillingCoinsManagerTest. It checks which network's banner ends up in the flBannerLayout
 * container, and in what order banner and interstitial loads are tried, read from the Banner-Ad
 * and Interstitial-Ad log tags. The test-fill flags on the Google and Yandex AdRequest classes
 * decide which network answers. tearDown clears both flags, which are set through static calls, so
 * one test's fill does not carry into the next.
 */
package ru.brivinor.auto.banners;

import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.brivinor.auto.server.billing.BillingCoinsManagerTest.startMenu;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerImplTest {

    @After
    public void tearDown() {
        com.google.android.gms.ads.AdRequest.setTestFill(false);
        com.yandex.mobile.ads.AdRequest.setTestFill(false, 0);
    }

    private static FrameLayout banner(StartActivity activity) {
        return (FrameLayout) activity.findViewById(R.id.flBannerLayout);
    }

    private static List<String> asked(String tag) {
        // Returns only the message texts for the tag, in logging order, so a whole sequence can be
        // compared at once.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void bannerIsPutInTheContainerOnlyWhenOneLoads() {
        // With neither network filling, the container stays empty.
        assertEquals(0, banner(startMenu()).getChildCount());

        com.google.android.gms.ads.AdRequest.setTestFill(true);
        com.yandex.mobile.ads.AdRequest.setTestFill(true, 0);
        assertEquals(1, banner(startMenu()).getChildCount());
    }

    @Test
    public void adsAskYandexFirstThenGoogle() {
        com.google.android.gms.ads.AdRequest.setTestFill(true);
        // Only Google fills, so the banner tries Yandex first and then loads from Google. The
        // interstitial also tries Yandex then Google, with no success line under its tag.
        assertTrue(banner(startMenu()).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(Arrays.asList("Banner try to load & show: YandexAdView", "Banner try to load & show: GoogleAdView",
                "Successfully load"), asked("Banner-Ad"));
        assertEquals(Arrays.asList("Interstitial try to load & show: YandexFullSceenAd",
                "Interstitial try to load & show: GoogleFullScreenAd"), asked("Interstitial-Ad"));

        // Clearing the log keeps the second screen's entries apart from the first's.
        ShadowLog.clear();
        com.yandex.mobile.ads.AdRequest.setTestFill(true, 0);
        // Once Yandex fills, Google is not asked for either format, although its fill is still on.
        assertTrue(banner(startMenu()).getChildAt(0) instanceof com.yandex.mobile.ads.AdView);
        assertEquals(Arrays.asList("Banner try to load & show: YandexAdView", "Successfully load"), asked("Banner-Ad"));
        assertEquals(Arrays.asList("Interstitial try to load & show: YandexFullSceenAd"), asked("Interstitial-Ad"));
    }
}
