/*
 * Checks how an online match result is settled. The test fills both players' answer lists, lets
 * ActionOnlineGameWorker count five watched positions, and reads the result dialog's title, its
 * text colour, and the coin and tournament changes. The stake comes from the static
 * GlobalVariables.selectedCoins, which is reset after each test. Scores build up in stored
 * preferences across settle calls within one test.
 */
package ru.brivinor.auto.ui.game_online;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.OnlineMatchTest;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActionOnlineGameWorkerTest {

    private final Context mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GlobalVariables.selectedCoins = 0;
    }

    /** v > 0: a right answer with v ticks left; otherwise a wrong one with -v left. */
    private static UserProgressInfo info(int... values) {
        UserProgressInfo info = new UserProgressInfo();
        info.listEndingAnswer = new ArrayList<>();
        for (int v : values) {
            ProgressModel model = new ProgressModel();
            // A value of 0 counts as a wrong answer with 0 ticks left.
            model.status = v > 0;
            model.value = Math.abs(v);
            info.listEndingAnswer.add(model);
        }
        return info;
    }

    /** Plays positions 1..5 with these answers and returns the result dialog's texts. */
    private static String settle(OnlineGameFragment fragment, UserProgressInfo my, UserProgressInfo enemy) {
        fragment.myInfo = my;
        fragment.enemyInfo = enemy;
        // A new worker is made for each call, so every settle counts its own five upWatchedCount
        // calls; the result dialog exists only after the fifth.
        ActionOnlineGameWorker worker = new ActionOnlineGameWorker();
        worker.registerMenu(fragment, LayoutInflater.from(fragment.mActivity).inflate(R.layout.screen_online_game, null));
        for (int i = 0; i < 5; i++) {
            worker.upWatchedCount(false);
        }
        Dialog result = ShadowDialog.getLatestDialog();
        TextView title = result.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG);
        // The colour is written in hex so a win and a loss are told apart by colour as well as by
        // title.
        return title.getText() + " " + Integer.toHexString(title.getCurrentTextColor())
                + " " + ((TextView) result.findViewById(R.id.tvCoinsValue_DROG)).getText()
                + " " + ((TextView) result.findViewById(R.id.tvTournamentValue_DROG)).getText();
    }

    @Test
    public void calculateWinByRightAnswersThenTheirTime() {
        OnlineGameFragment fragment = new OnlineGameFragment();
        fragment.mActivity = OnlineMatchTest.start();
        // The stake is 25 coins, and stored coins start at 300.
        GlobalVariables.selectedCoins = 25;
        String win = mApp.getString(R.string.you_win) + " " + Integer.toHexString(mApp.getResources().getColor(R.color.win));
        String lose = mApp.getString(R.string.you_lose) + " " + Integer.toHexString(mApp.getResources().getColor(R.color.lose));

        // More right answers wins, however slow they were.
        assertEquals(win + " +25 +20", settle(fragment, info(1, 1, 0, 0, 0), info(30, 0, 0, 0, 0)));
        // A win adds the stake and 20 tournament points: 300 + 25 = 325 coins and 0 + 20 = 20
        // points.
        assertEquals(325, SharedPreferencesManager.getCoinsScore(mApp));
        assertEquals(20, SharedPreferencesManager.getChampionScore(mApp));
        // A loss takes the stake off again, 325 - 25 = 300, yet still adds tournament points: +5
        // here with one right answer and +10 below with two.
        assertEquals(lose + " -25 +5", settle(fragment, info(30, 0, 0, 0, 0), info(1, 1, 0, 0, 0)));
        assertEquals(300, SharedPreferencesManager.getCoinsScore(mApp));
        assertEquals(25, SharedPreferencesManager.getChampionScore(mApp));

        // Same count: the larger time left on right answers wins, wrong answers' time not counted.
        assertEquals(win + " +25 +20", settle(fragment, info(10, 10, 0, 0, 0), info(5, 5, -30, -30, -30)));
        // With the sides reversed this is a loss. Time left on right answers is 5 + 5 = 10 against
        // 10 + 10 = 20, and the three wrong answers with 30 left each (90 in all) do not count.
        assertEquals(lose + " -25 +10", settle(fragment, info(5, 5, -30, -30, -30), info(10, 10, 0, 0, 0)));
        // Equal sums win.
        assertEquals(win + " +25 +20", settle(fragment, info(10, 10, 0, 0, 0), info(15, 5, 0, 0, 0)));
    }
}
