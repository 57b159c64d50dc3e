/*
 * Checks StatusGameView's countdown, which starts at 30 and lowers valueProgress by one on each
 * 500 ms main-looper tick. Once the countdown has reached 0, the next tick records the unanswered
 * question as a wrong answer with 0 left and calls the next-question callback.
 */
package ru.brivinor.auto.ui.game_online.custom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusGameViewTest {

    @Test
    public void countdownRunsOutAfterThirtyTicksAsWrongAnswer() {
        UserProgressInfo info = new UserProgressInfo();
        info.listEndingAnswer = new ArrayList<>();
        info.valueProgress = 30;
        StatusGameView view = new StatusGameView(RuntimeEnvironment.getApplication());
        view.setInfo(info);
        // A one-element array lets the lambda count callback calls.
        int[] next = {0};
        view.startGame(() -> next[0]++);

        // 15 seconds is 30 ticks: the value reaches 0, but nothing is recorded yet and the
        // callback has not run.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(0, info.valueProgress);
        assertTrue(info.listEndingAnswer.isEmpty());
        assertEquals(0, next[0]);

        // The tick after the one that reached 0 records the wrong answer and calls back once.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, info.listEndingAnswer.size());
        assertFalse(info.listEndingAnswer.get(0).status);
        assertEquals(0, info.listEndingAnswer.get(0).value);
        assertEquals(1, next[0]);
        // The next question's countdown starts again from the full 30.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(29, info.valueProgress);
    }
}
