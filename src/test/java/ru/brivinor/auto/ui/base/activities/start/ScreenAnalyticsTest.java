/*
 * Checks the analytics events logged as screens start and stop. Opening the menu, pressing Start,
 * stopping the menu and then running the game screen through to stop must log open and close for
 * StartPage and then for GamePage, in that order. Events are read from the log under tag
 * "FirebaseAnalytics", keeping only messages that begin with "event ", so other logging is
 * ignored.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    @Test
    public void screensLogOpenOnStartAndCloseOnStop() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives media sources a duration so the screens' sound players can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Stores policy acceptance so the menu stays open instead of starting the policy page.
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                app.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper();

        start.get().findViewById(R.id.btnStartGame_SM).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        // The menu is stopped before the game is built, so StartPage's close is logged ahead of
        // GamePage's open, as the expected string requires.
        start.pause().stop();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The game is built from the captured intent, so it gets the extras the menu set.
        Robolectric.buildActivity(GameActivity.class, game).setup().pause().stop();

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event ")) {
                events.add(item.msg);
            }
        }
        // Compares against the logged text, which includes the Bundle's string form.
        assertEquals("[event open Bundle[{screen=StartPage}], event close Bundle[{screen=StartPage}], "
                + "event open Bundle[{screen=GamePage}], event close Bundle[{screen=GamePage}]]", events.toString());
    }
}
