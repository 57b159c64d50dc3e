/*
 * Runs one offline quiz round: it shows the question at the stored position with its answers on
 * four buttons, scores taps, and either advances or charges coins. ActionGameWorker holds the coin
 * and position state, and PopUpWindowManager offers hints; both call back into this activity.
 * initializeLevel does nothing until listQuestions and the worker exist. onResume reloads scores
 * and rebuilds the level, and onPause saves the position. Positions that are multiples of 40 or 23
 * trigger a paid offer or a full-screen ad.
 */
package ru.brivinor.auto.ui.game_offline;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.AdsManagerImpl;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.ThreadGetQuestions;
import ru.brivinor.auto.ui.base.activities.game.BaseAdsActivity;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class GameActivity extends BaseAdsActivity implements View.OnClickListener {

    public static final int VIEW_LAYOUT = R.layout.screen_game;
    /**
     * initializeLevel indexes this with the 1-based position minus one, so it must hold at least
     * as many entries as the current position.
     */
    public ArrayList<Question> listQuestions;
    /**
     * Null until the first level loads; answer taps and hints are ignored while it is null.
     * initializeLevel compares against it by reference to avoid redrawing the same question.
     */
    public Question currentQuestion;
    public ActionGameWorker mActionGameWorker;

    private AdsManager mAdsManager;
    @BindView(R.id.flBannerLayout) FrameLayout mBannerContainer;
    @BindView(R.id.btnTip_SG)
    Button btnTipSG;

    @BindView(R.id.question_text_view) AutofitTextView questionTextView;
    @BindView(R.id.btnAnswer1_SG)
    TextView btnAnswer1;
    @BindView(R.id.btnAnswer2_SG)
    TextView btnAnswer2;
    @BindView(R.id.btnAnswer3_SG)
    TextView btnAnswer3;
    @BindView(R.id.btnAnswer4_SG)
    TextView btnAnswer4;

    private PopUpWindowManager popUpWindowManager;

    private MediaPlayer mpBtn;
    private MediaPlayer mpBtnError;
    /**
     * Last positions that triggered each ad, with -1 meaning none yet; they stop a repeat when the
     * same position is rebuilt, as happens in onResume.
     */
    private int PREV_POSITION_INTERSTITIAL_AD_CASHE = -1;
    private int PREV_POSITION_INTERSTITIAL = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_game);
        mActionGameWorker = new ActionGameWorker();
        new ThreadGetQuestions(this).execute();
        popUpWindowManager = new PopUpWindowManager(this);
        // Must come before onResume, which calls updateScore on the worker's text views.
        mActionGameWorker.registerMenu(this, getBillingManager());
        initializeUI();
        mAdsManager = new AdsManagerImpl(this);
        mAdsManager.showBanner(mBannerContainer);
    }

    @Override
    protected ActionGameWorker getActionGameWorker() {
        return mActionGameWorker;
    }

    private void initializeUI() {
        mpBtn = MediaPlayer.create(this, R.raw.right_answer);
        mpBtnError = MediaPlayer.create(this, R.raw.error);
        FontManager.initializeFont(btnTipSG);
    }

    public void showMenuActivity() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    @OnClick({R.id.btnTip_SG, R.id.btnAnswer1_SG, R.id.btnAnswer2_SG, R.id.btnAnswer3_SG, R.id.btnAnswer4_SG})
    public void onClick(View view) {
        if (view.getId() == R.id.btnTip_SG) {
            if (popUpWindowManager.isShow()) {
                popUpWindowManager.hideTips();
            } else {
                popUpWindowManager.showTips(btnTipSG);
            }
        }
        // A tip click also reaches this check, so with zero coins it opens the payment dialog as
        // well. Answer indexes 0 to 3 follow the order of the four buttons.
        if (currentQuestion == null || !isHaveCoins()) return;

        switch (view.getId()) {
            case R.id.btnAnswer1_SG:
                answerSelected(0);
                break;
            case R.id.btnAnswer2_SG:
                answerSelected(1);
                break;
            case R.id.btnAnswer3_SG:
                answerSelected(2);
                break;
            case R.id.btnAnswer4_SG:
                answerSelected(3);
                break;
        }
    }

    /**
     * A right answer adds 10 to the champion score and moves to the next position. A wrong one
     * costs 10 coins, never going below zero, and keeps the same question.
     */
    private void answerSelected(int answer) {
        if (currentQuestion != null){
            if (currentQuestion.getPosAnswer() == answer) {
                mActionGameWorker.changeScoreChampion(10);
                playClick(true);
                mActionGameWorker.upWatchedCount();
                initializeLevel();
            } else {
                mActionGameWorker.changeScoreCoins(-10);
                playClick(false);
            }
        }
    }

    @Override
    public boolean isHaveCoins() {
        // Only exactly zero blocks play; changeScoreCoins clamps at zero, so the cached total does
        // not go negative.
        if (mActionGameWorker.getCoins() == 0){
            new DialogPaymentCoins(GameActivity.this, getBillingManager()).show();
            return false;
        }
        return true;
    }

    //Первая и последющие инициализации сцены, после правильных ответов, тутже и переключение рекламы!

    public void initializeLevel() {
        if (listQuestions == null || mActionGameWorker == null) return;
        int number = mActionGameWorker.getWatchingPosition();
        // Answers are reshuffled only when the question changes, so resuming on the same position
        // keeps their order. Making every button visible undoes the hints applied by
        // resolvedQuestion.
        if (currentQuestion != listQuestions.get(number - 1)) {
            currentQuestion = listQuestions.get(number - 1);
            String[] listAnswers = currentQuestion.getRandomAnswers();
            questionTextView.setText(currentQuestion.getQuestion());
            questionTextView.setSizeToFit(true);
            btnAnswer1.setVisibility(View.VISIBLE);
            btnAnswer2.setVisibility(View.VISIBLE);
            btnAnswer3.setVisibility(View.VISIBLE);
            btnAnswer4.setVisibility(View.VISIBLE);
            btnAnswer1.setText(listAnswers[0]);
            btnAnswer2.setText(listAnswers[1]);
            btnAnswer3.setText(listAnswers[2]);
            btnAnswer4.setText(listAnswers[3]);
        }

        //show the paid offer on every 40th question, once per position
        if (number % 40 == 0 && number != PREV_POSITION_INTERSTITIAL){
            // Recording the position first means a later rebuild at 40 does nothing, while
            // reaching 80 shows the offer again.
            PREV_POSITION_INTERSTITIAL = number;
            new DialogPaymentCoins(this, getBillingManager()).showTapjoy("Virtual Good Purchased");
        }
        //show the free interstitial on every 23rd question, once per position
        if (number % 23 == 0 && number != PREV_POSITION_INTERSTITIAL_AD_CASHE){
            // Position 920 is a multiple of both 23 and 40, so it triggers the offer and the ad
            // together.
            PREV_POSITION_INTERSTITIAL_AD_CASHE = number;
            showFullScreenAds();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        mAdsManager.onResume();
        if (mActionGameWorker != null) {
            // updateScore must run before initializeLevel, because it loads the stored position
            // that picks the question.
            mActionGameWorker.updateScore();
            initializeLevel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdsManager.onPause();
        if (mActionGameWorker != null) {
            // The worker keeps the position only in memory, so it is persisted here so that it
            // survives the activity ending.
            SharedPreferencesManager.saveWatchedPosition(getApplicationContext(), mActionGameWorker.getWatchingPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdsManager.onDestroy();
        // Closes the hint popup if it is open, then frees both sound players created in
        // initializeUI.
        popUpWindowManager.hideTips();
        mpBtn.release();
        mpBtnError.release();
    }

    @Override
    public void onBackPressed() {
        showMenuActivity();
    }

    /**
     * Hides one random wrong answer for 5 coins. It needs 5 cached coins and at least two visible
     * buttons. The correct button is never hidden, so at least one visible wrong answer exists and
     * the loop can end. Starting from four visible buttons, three hints leave only the correct
     * one, and a fourth returns without charging.
     */
    public void resolvedQuestion() {
        if (currentQuestion == null) return;
        if (mActionGameWorker.getCoins() >= 5) {
            int visibleCount = 0;
            if (btnAnswer1.getVisibility() == View.VISIBLE){
                visibleCount++;
            }
            if (btnAnswer2.getVisibility() == View.VISIBLE){
                visibleCount++;
            }
            if (btnAnswer3.getVisibility() == View.VISIBLE){
                visibleCount++;
            }
            if (btnAnswer4.getVisibility() == View.VISIBLE){
                visibleCount++;
            }

            if (visibleCount < 2) return;

            //hide one random visible wrong answer
            Random r = new Random();
            boolean wrongAnswerHidden = false;
            while (!wrongAnswerHidden) {
                int rand = r.nextInt(4);
                // getPosAnswer is taken as the index of the button holding the right text, so that
                // index is skipped and another is drawn.
                if (rand == currentQuestion.getPosAnswer()) continue;
                switch (rand){
                    case 0:
                        if (btnAnswer1.getVisibility() == View.VISIBLE){
                            btnAnswer1.setVisibility(View.INVISIBLE);
                            mActionGameWorker.changeScoreCoins(-5);
                            wrongAnswerHidden = true;
                        }
                        break;
                    case 1:
                        if (btnAnswer2.getVisibility() == View.VISIBLE){
                            btnAnswer2.setVisibility(View.INVISIBLE);
                            mActionGameWorker.changeScoreCoins(-5);
                            wrongAnswerHidden = true;
                        }
                        break;
                    case 2:
                        if (btnAnswer3.getVisibility() == View.VISIBLE){
                            btnAnswer3.setVisibility(View.INVISIBLE);
                            mActionGameWorker.changeScoreCoins(-5);
                            wrongAnswerHidden = true;
                        }
                        break;
                    case 3:
                        if (btnAnswer4.getVisibility() == View.VISIBLE){
                            btnAnswer4.setVisibility(View.INVISIBLE);
                            mActionGameWorker.changeScoreCoins(-5);
                            wrongAnswerHidden = true;
                        }
                        break;
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.no_coins), Toast.LENGTH_SHORT).show();
        }
    }

    private void playClick(boolean isRightAnswer){
        // Rewinding whichever sound is playing lets a quick second tap restart a sound instead of
        // overlapping it.
        if (mpBtn.isPlaying()) {
            mpBtn.pause();
            mpBtn.seekTo(0);
        }
        if (mpBtnError.isPlaying()) {
            mpBtnError.pause();
            mpBtnError.seekTo(0);
        }
        if (isRightAnswer) {
            mpBtn.start();
        } else {
            mpBtnError.start();
        }
    }

    @Override
    protected String getScreenName() {
        return "GamePage";
    }
}
