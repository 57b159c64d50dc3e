/*
 * Checks that StartActivity with the policy flag stored as accepted stays open, starts no other
 * activity, and shows a balance of 300 coins and a champion score of 0 in its bar. The flag is
 * written through the same repository and "prefs" file the app reads, before the activity is
 * built.
 */
package ru.brivinor.auto.ui;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void acceptedPolicyShowsMenuWithFreshBalance() {
        Context context = RuntimeEnvironment.getApplication();
        // subscribe() runs the write; it must finish before the activity is built, or the policy
        // page would open instead.
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the posted result of the policy check, so the assertions see the settled menu
        // screen.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // Null means nothing was started, so the policy page was not opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("300", ((TextView) activity.findViewById(R.id.tvCoinsScore_AB)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tvChampionScore_AB)).getText().toString());
    }
}
