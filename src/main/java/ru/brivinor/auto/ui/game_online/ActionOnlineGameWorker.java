/*
 * Tracks the player's position through a five-question online round and keeps the coin and
 * champion scores stored through SharedPreferencesManager. registerMenu must run first, because it
 * stores the fragment and the two score labels that every other method reads. The fragment calls
 * upWatchedCount after each answer and after each opponent message, then reads getWatchingPosition
 * and isWait to choose what to show next. When the last position is reached and both players'
 * answer lists hold five entries, the result is settled: coins and champion points are saved and
 * the result dialog is shown.
 */
package ru.brivinor.auto.ui.game_online;

import android.view.View;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.dialogs.DialogOnlineResult;

public class ActionOnlineGameWorker {

    private TextView scoreCoins;
    private TextView scoreWatched;

    /**
     * watchedCount is 1-based and runs from 1 to maxCountQuestions; the fragment subtracts one to
     * index its question list. coins is only a cache and is re-read from storage before each
     * display or change.
     */
    private int coins, watchedCount = 1, maxCountQuestions = 5;
    /**
     * Set once the last position has been passed; while it is true the fragment stops loading
     * questions and playing answer sounds.
     */
    public boolean isWait = false;

    private OnlineGameFragment mFragment;

    public ActionOnlineGameWorker() {

    }

    public void registerMenu(OnlineGameFragment fragment, View view) {
        this.mFragment = fragment;
        scoreCoins = (TextView) view.findViewById(R.id.tvCoinsScore_AOG);
        scoreWatched = (TextView) view.findViewById(R.id.tvCurrentScore_AOG);
    }

    public void updateScore() {
        // Re-reads the stored coins so the label shows changes made while the screen was away; the
        // fragment calls this from onResume.
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Adds change (negative on a loss) to the stored coins and clamps at zero, then saves and
     * shows the result. For example, with 3 stored and change -5 the saved value is 0, not -2.
     */
    public void changeScoreCoins(int change) {
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        coins = coins + change;
        if (coins < 0) coins = 0;
        SharedPreferencesManager.saveCoinsScore(mFragment.mActivity.getApplicationContext(), coins);
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Uses the same read, add, clamp and save steps as the coins, but for the champion score, and
     * updates no label.
     */
    public void changeScoreChampion(int value) {
        int champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());
        champion += value;
        if (champion < 0) champion = 0;
        SharedPreferencesManager.saveChampionScore(mFragment.mActivity.getApplicationContext(), champion);
    }

    public int getCoins() {
        return coins;
    }

    public int getWatchingPosition() {
        return watchedCount;
    }


    /**
     * Moves to the next question unless keepPosition is true or the last question is reached. At the last
     * position it never advances; it sets isWait and settles the result only once both players
     * have five answers.
     */
    public void upWatchedCount(boolean keepPosition) {
        // At the last position the count never advances, and each call re-checks whether the round
        // can be settled.
        if (watchedCount == maxCountQuestions) {

            // Settlement needs both lists at exactly five answers. If either is short, this call
            // only sets isWait, and a later call completes the round: either the opponent's fifth
            // answer or the player's own.
            if (mFragment.myInfo.listEndingAnswer.size() == 5 && mFragment.enemyInfo.listEndingAnswer.size() == 5) {
                boolean isWin = calculateWin();
                int countCorrect = 0;
                for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
                    if (mFragment.myInfo.listEndingAnswer.get(i).status)
                        countCorrect ++;
                }
                // A win adds the stake and 10 champion points per correct answer, so 4 correct
                // gives 40. A loss subtracts the stake and gives 5 per correct answer, so 4
                // correct gives 20.
                if (isWin) {
                    changeScoreCoins(GlobalVariables.selectedCoins);
                    changeScoreChampion(countCorrect * 10);
                    DialogOnlineResult.show(mFragment.mActivity, true, GlobalVariables.selectedCoins, countCorrect * 10);
                } else {
                    changeScoreCoins(-GlobalVariables.selectedCoins);
                    changeScoreChampion(countCorrect * 5);
                    DialogOnlineResult.show(mFragment.mActivity, false, -GlobalVariables.selectedCoins, countCorrect * 5);
                }
            }
            isWait = true;
        } else {
            isWait = false;
            if (!keepPosition) {
                watchedCount++;
            }
        }
        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
    }

    /**
     * The player with more correct answers wins. On a tie it compares the sum of value over
     * correct answers only, and a higher or equal sum counts as a win for this player. For
     * example, with 3 correct each and sums of 12 and 12, the result is true.
     */
    private final boolean calculateWin() {
        int countCorrectMy = 0;
        for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
            if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                countCorrectMy++;
            }
        }
        int countCorrectEnemy = 0;
        for (int i = 0; i < mFragment.enemyInfo.listEndingAnswer.size(); i++) {
            if (mFragment.enemyInfo.listEndingAnswer.get(i).status) {
                countCorrectEnemy++;
            }
        }

        if (countCorrectMy > countCorrectEnemy) {
            return true;
        } else {
            if (countCorrectMy < countCorrectEnemy) {
                return false;
            }
        }


        int timeMyCorrect = 0;
        for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
            if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                timeMyCorrect += mFragment.myInfo.listEndingAnswer.get(i).value;
            }
        }
        int timeEnemyCorrect = 0;
        for (int i = 0; i < mFragment.enemyInfo.listEndingAnswer.size(); i++) {
            if (mFragment.enemyInfo.listEndingAnswer.get(i).status) {
                timeEnemyCorrect += mFragment.enemyInfo.listEndingAnswer.get(i).value;
            }
        }

        if (timeMyCorrect > timeEnemyCorrect) {
            return true;
        } else {
            // This point is reached only when timeMyCorrect is at most timeEnemyCorrect, so it is
            // true only on an exact tie.
            return timeMyCorrect >= timeEnemyCorrect;
        }
    }
}
