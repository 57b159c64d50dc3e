/*
 * Checks Bot's timed release of prepared answers into a shared UserProgressInfo. The bot counts
 * down in 500 ms main-looper ticks and appends an answer from resultBot to listEndingAnswer when
 * the countdown reaches that answer's value. It then writes the full 30 back into valueProgress
 * for the next answer. The looper clock is moved by hand so each release is pinned to one tick.
 */
package ru.brivinor.auto.ui.game_online.custom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BotTest {

    @Test
    public void botReleasesEachAnswerWhenItsCountdownReachesIt() {
        UserProgressInfo info = new UserProgressInfo();
        info.listEndingAnswer = new ArrayList<>();
        info.valueProgress = 30;
        Bot bot = new Bot(info);
        // Only the first two answers are set; the other three keep their defaults and are never
        // reached within this test's ticks.
        bot.resultBot.get(0).status = true;
        bot.resultBot.get(0).value = 25;
        bot.resultBot.get(1).status = false;
        bot.resultBot.get(1).value = 18;
        // The fragment is needed only once all five are out.
        bot.startBot(null);

        // 25 is reached on the 6th tick of 500 ms, 18 on the 13th after that.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(info.listEndingAnswer.isEmpty());
        // The shared progress is overwritten just before the release tick, and after the release
        // it reads 30 again.
        info.valueProgress = 12;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, info.listEndingAnswer.size());
        assertTrue(info.listEndingAnswer.get(0).status);
        assertEquals(25, info.listEndingAnswer.get(0).value);
        assertEquals(30, info.valueProgress);

        // Twelve more ticks leave the second answer pending, and the thirteenth releases it with
        // its wrong status and value 18.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(1, info.listEndingAnswer.size());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(2, info.listEndingAnswer.size());
        assertFalse(info.listEndingAnswer.get(1).status);
        assertEquals(18, info.listEndingAnswer.get(1).value);
    }
}
