/*
 * Keeps the game screen's coin total and question position in step with stored preferences, shows
 * them in the header views, and handles the header's back and add-coins buttons. registerMenu must
 * run first, because every other method uses the activity and text views it sets. Coin and
 * champion scores are written back to preferences on each change. The question position lives only
 * in the field until the caller saves it.
 */
package ru.brivinor.auto.ui.game_offline;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class ActionGameWorker implements View.OnClickListener{

    public ImageView back;
    public ImageView addCoins;
    private TextView scoreCoins;
    private TextView scoreWatched;
    private int coins;
    private int watchedCount;
    private BillingCoinsManager mBillingManager;
    private Activity mAcivity;
    /**
     * Upper bound of the position shown as watched/max, and the value at which upWatchedCount
     * wraps back to 1.
     */
    private int maxCountQuestions = 0;

    public void registerMenu(Activity activity, BillingCoinsManager bilingManager) {
        mBillingManager = bilingManager;
        mAcivity = activity;
        back = (ImageView) mAcivity.findViewById(R.id.imBackBtn_AG);
        scoreCoins = (TextView) mAcivity.findViewById(R.id.tvCoinsScore_AG);
        scoreWatched = (TextView) mAcivity.findViewById(R.id.tvCurrentScore_AG);
        addCoins = (ImageView) mAcivity.findViewById(R.id.imAddCoins_AG);
        back.setOnClickListener(this);
        addCoins.setOnClickListener(this);
    }

    public void setMaxQuestions(int max){
        maxCountQuestions = max;
        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
    }

    public void updateScore() {
        // Both values are read from preferences, so the header shows whatever was last saved,
        // including the position GameActivity stores in onPause.
        coins = SharedPreferencesManager.getCoinsScore(mAcivity.getApplicationContext());
        watchedCount = SharedPreferencesManager.getWatchedPosition(mAcivity.getApplicationContext());
        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Reads the stored total rather than the cached field, applies the change and clamps at zero
     * before saving, so 3 coins minus 10 stores 0, not -7.
     */
    public void changeScoreCoins(int add) {
        coins = SharedPreferencesManager.getCoinsScore(mAcivity.getApplicationContext());
        coins = coins + add;
        if (coins < 0) coins = 0;
        SharedPreferencesManager.saveCoinsScore(mAcivity.getApplicationContext(), coins);
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Works like changeScoreCoins but only saves; no view shows this score.
     */
    public void changeScoreChampion(int add) {
        int score = SharedPreferencesManager.getChampionScore(mAcivity.getApplicationContext());
        score = score + add;
        if (score < 0) score = 0;
        SharedPreferencesManager.saveChampionScore(mAcivity.getApplicationContext(), score);
    }

    /**
     * Position is 1-based and cycles: with 100 questions, 99 becomes 100 and 100 becomes 1. Only
     * the field and label change, so the caller must save the new value.
     */
    public void upWatchedCount() {
        if (watchedCount == maxCountQuestions){
            watchedCount = 1;
        } else {
            watchedCount = watchedCount + 1;
        }
        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
    }

    public int getWatchingPosition() {
        return watchedCount;
    }

    public int getCoins() {
        return coins;
    }

    @Override
    public void onClick(View view) {
        // The back button casts the registered activity to GameActivity, so registerMenu must be
        // given one.
        switch (view.getId()){
            case R.id.imBackBtn_AG:
                ((GameActivity)mAcivity).showMenuActivity();
                break;
            case R.id.imAddCoins_AG:
                DialogPaymentCoins dialogPaymentCoins = new DialogPaymentCoins(mAcivity, mBillingManager);
                dialogPaymentCoins.show();
                break;
        }
    }
}
