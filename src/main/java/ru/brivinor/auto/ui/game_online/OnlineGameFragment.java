/*
 * Runs one five-question online quiz round against either a bot or a room opponent. On view
 * creation it sets up both players' progress records. With the bot argument set, it fills the
 * names locally and starts ThreadGetBotQuestions. Otherwise it registers as the activity's message
 * listener, shows the room participants and builds the questions from parsed JSON using the
 * activity's startQuestions ids. Taps, status-view callbacks and opponent messages all go through
 * ActionOnlineGameWorker.upWatchedCount. After a tap or callback, initializeLevel shows the
 * question at the worker's position unless the worker is waiting.
 */
package ru.brivinor.auto.ui.game_online;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.AdsManagerImpl;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.server.ThreadGetBotQuestions;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.base.activities.start.BaseStartGameActivity;
import ru.brivinor.auto.ui.base.fragments.BaseFragment;
import ru.brivinor.auto.ui.game_online.custom.Bot;
import ru.brivinor.auto.ui.game_online.custom.StatusGameView;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;
import ru.brivinor.auto.ui.views.TypefaceTextView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class OnlineGameFragment extends BaseFragment implements View.OnClickListener, StatusGameView.OnLineManager, BaseStartGameActivity.MessageListener {

    private static final String ARG_BOT = "bot";
    private static final int VIEW_LAYOUT = R.layout.screen_online_game;

    @BindView(R.id.imMyPhoto_SOG)
    ImageView imMyPhoto;
    @BindView(R.id.imEnemyPhoto_SOG)
    ImageView imEnemyPhoto;
    @BindView(R.id.tvMyName_SOG)
    TextView tvMyName;
    @BindView(R.id.tvEnemeyName_SOG)
    TextView tvEnemeyName;

    @BindView(R.id.question_text_view)
    AutofitTextView questionTextView;

    @BindView(R.id.btnAnswer1_SOG)
    TypefaceTextView btnAnswer1;
    @BindView(R.id.btnAnswer2_SOG)
    TypefaceTextView btnAnswer2;
    @BindView(R.id.btnAnswer3_SOG)
    TypefaceTextView btnAnswer3;
    @BindView(R.id.btnAnswer4_SOG)
    TypefaceTextView btnAnswer4;
    @BindView(R.id.sgvMe_SOG)
    StatusGameView myStatus;
    @BindView(R.id.sgvEnemy_SOG)
    StatusGameView enemyStatus;
    @BindView(R.id.flBannerLayout)
    FrameLayout mBannerContainer;

    /**
     * Stays null until the first question is shown; onClick ignores taps while it is null.
     */
    private Question currentQuestion;
    /**
     * Public so ActionOnlineGameWorker can reach the activity, myInfo and enemyInfo directly for
     * storage context, answer lists and the result dialog.
     */
    public StartActivity mActivity;
    public UserProgressInfo enemyInfo;
    public UserProgressInfo myInfo;

    public ActionOnlineGameWorker mOnlineGameWorker;

    /**
     * Set once the questions arrive; initializeLevel does nothing while it is null.
     */
    public ArrayList<Question> onlineGameQuestions;

    private Bot mBot;

    private AdsManager mAdsManager;

    public final static String TAG = "OnlineGameFragment";
    private MediaPlayer mpBtn;
    private MediaPlayer mpBtnError;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(VIEW_LAYOUT, container, false);
        mActivity = (StartActivity) getActivity();
        mActivity.setRunGame(true);
        mpBtn = MediaPlayer.create(mActivity, R.raw.right_answer);
        mpBtnError = MediaPlayer.create(mActivity, R.raw.error);

        // Created here, before onViewCreated and onResume run, because both of those and
        // initializeLevel depend on its labels.
        mOnlineGameWorker = new ActionOnlineGameWorker();
        mOnlineGameWorker.registerMenu(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before getBot, because the Bot is built around enemyInfo.
        initializeInfo();
        mBot = getBot();
        if (mBot != null) {
            // generate name

            Random rand = new Random();
            tvMyName.setText(getUsername());
            // The opponent is named with the bot_name string plus a random number from 0 to 9999.
            tvEnemeyName.setText(mActivity.getString(R.string.bot_name) + " " + Integer.toString(rand.nextInt(10000)));

            new ThreadGetBotQuestions(this).execute();
        } else {
            // In room games the opponent's answers arrive through onInputRequestMessage.
            mActivity.initializeListener(this);
            myStatus.setFragmentGame(this);
            fillDataUsers();
            getQuestionsSubscribtion();
        }

        mAdsManager = new AdsManagerImpl(mActivity);
        mAdsManager.showBanner(mBannerContainer);
    }

    /**
     * A progress dialog stays up until mOnGetQuestions runs. The subscription takes the parsed
     * question list and picks entries by the first five ids of mActivity.startQuestions, in that
     * order. So the ids array needs at least five entries, each a valid index into the parsed
     * list.
     */
    private void getQuestionsSubscribtion() {
        showProgressDialog();
        createAndAddSubscription(
                bindOnNextAction(
                        Observable.create(new Observable.OnSubscribe<ArrayList<Question>>() {
                            @Override
                            public void call(Subscriber<? super ArrayList<Question>> subscriber) {
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                ArrayList<Question> parseQuestions = JSONDataParser.getParseQuestions(getActivity());
                                ArrayList<Question> list = new ArrayList<Question>();
                                int[] ids = mActivity.startQuestions;
                                for (int i = 0; i < 5; i++) {
                                    list.add(parseQuestions.get(ids[i]));
                                }

                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            }
                        }), mOnGetQuestions)
        );
    }

    /**
     * Dismisses the dialog and starts the first level. A null result leaves an empty list and no
     * level is started.
     */
    Action1<ArrayList<Question>> mOnGetQuestions = new Action1<ArrayList<Question>>() {
        @Override
        public void call(ArrayList<Question> questions) {
            dismissDialog();
            if (questions != null) {
                onlineGameQuestions = questions;
                initializeLevel(true);
            } else {
                onlineGameQuestions = new ArrayList<Question>();
            }
        }
    };

    /**
     * Returns the part before '@' of the first Google account name. It falls back to the i_am
     * string when there are no such accounts.
     */
    public String getUsername() {
        AccountManager manager = AccountManager.get(mActivity);
        Account[] accounts = manager.getAccountsByType("com.google");
        List<String> possibleEmails = new LinkedList<String>();

        for (Account account : accounts) {
            possibleEmails.add(account.name);
        }

        if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
            String email = possibleEmails.get(0);
            String[] parts = email.split("@");

            if (parts.length > 0 && parts[0] != null)
                return parts[0];
            else
                return mActivity.getString(R.string.i_am);
        } else
            return mActivity.getString(R.string.i_am);
    }

    /**
     * A Bot is made only when the ARG_BOT argument is present and true; otherwise null, which
     * selects the room path in onViewCreated.
     */
    private final Bot getBot() {
        if (getArguments() != null && getArguments().containsKey(ARG_BOT) && getArguments().getBoolean(ARG_BOT)) {
            return new Bot(enemyInfo);
        } else {
            return null;
        }
    }

    private void fillDataUsers() {
        // The current player's entry fills the "me" slot and any other participant fills the enemy
        // slot; with several others, the last one wins.
        for (Participant p : mActivity.mRoom.getParticipants()) {
            if (p.getPlayer() == null || !p.getPlayer().getPlayerId().equals(Games.Players.getCurrentPlayerId(mActivity.getApiClient()))) {
                tvEnemeyName.setText(p.getDisplayName());
                String imageUrl = p.getIconImageUrl();
                Picasso.with(mActivity).load(imageUrl).into(imEnemyPhoto);
            } else {
                tvMyName.setText(p.getDisplayName());
                String imageUrl = p.getIconImageUrl();
                Picasso.with(mActivity).load(imageUrl).into(imMyPhoto);
            }
        }
    }

    /**
     * Both players start with empty answer lists and valueProgress 30. The status views get these
     * same objects, so the views, the worker and the Bot all see one shared state.
     */
    private void initializeInfo() {
        myInfo = new UserProgressInfo();
        myInfo.listEndingAnswer = new ArrayList<ProgressModel>();
        myInfo.valueProgress = 30;

        enemyInfo = new UserProgressInfo();
        enemyInfo.listEndingAnswer = new ArrayList<ProgressModel>();
        enemyInfo.valueProgress = 30;

        myStatus.setInfo(myInfo);
        enemyStatus.setInfo(enemyInfo);
    }


    @Override
    public void onPause() {
        super.onPause();
        mAdsManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdsManager.onResume();
        // Refreshes the labels so coin changes made while paused are shown.
        if (mOnlineGameWorker != null)
            mOnlineGameWorker.updateScore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdsManager.onDestroy();
        // The sound players are created again with the next view.
        mpBtn.release();
        mpBtnError.release();
    }

    /**
     * When isFirstStart is true it starts both status views and the bot; the player's view gets
     * this fragment and the enemy's view gets null. The question index is the worker's 1-based
     * position minus one, so position 1 shows question 0. While isWait is set, the previous
     * question stays on screen.
     */
    public void initializeLevel(boolean isFirstStart) {
        if (onlineGameQuestions == null || mOnlineGameWorker == null) return;

        if (isFirstStart) {
            myStatus.startGame(this);

            if (mBot != null)
                mBot.startBot(this);

            enemyStatus.startGame(null);
        }

        if (!mOnlineGameWorker.isWait) {
            currentQuestion = onlineGameQuestions.get(mOnlineGameWorker.getWatchingPosition() - 1);
            questionTextView.setText(currentQuestion.getQuestion());
            // Array indexes 0 to 3 map to the four buttons, and clickedAnswerId compares
            // getPosAnswer against that same index.
            String[] answers = currentQuestion.getRandomAnswers();
            btnAnswer1.setText(answers[0]);
            btnAnswer2.setText(answers[1]);
            btnAnswer3.setText(answers[2]);
            btnAnswer4.setText(answers[3]);
        }
    }



    @Override
    @OnClick({R.id.btnAnswer1_SOG,
            R.id.btnAnswer2_SOG,
            R.id.btnAnswer3_SOG,
            R.id.btnAnswer4_SOG})
    public void onClick(View v) {
        // Taps that arrive before the questions have loaded are ignored.
        if (currentQuestion == null) return;

        switch (v.getId()) {
            case R.id.btnAnswer1_SOG:
                clickedAnswerId(0);
                break;
            case R.id.btnAnswer2_SOG:
                clickedAnswerId(1);
                break;
            case R.id.btnAnswer3_SOG:
                clickedAnswerId(2);
                break;
            case R.id.btnAnswer4_SOG:
                clickedAnswerId(3);
                break;
        }

        // The answer is recorded on the status view before the position moves; initializeLevel
        // then shows the question for the new position.
        mOnlineGameWorker.upWatchedCount(false);
        initializeLevel(false);
    }

    private void clickedAnswerId(int pos) {

        if (currentQuestion.getPosAnswer() == pos) {
            myStatus.nextQuestion(true);
            playClick(true);
        } else {
            myStatus.nextQuestion(false);
            playClick(false);
        }
    }


    @Override
    public void OnProgramiticalyNext() {
        mOnlineGameWorker.upWatchedCount(false);
        initializeLevel(false);
    }

    @Override
    public void onInputRequestMessage(boolean correct, int time, int pos) {

        if (pos < enemyInfo.listEndingAnswer.size()) {
            enemyInfo.listEndingAnswer.get(pos).status = correct;
            enemyInfo.listEndingAnswer.get(pos).value = time;
        } else {
            ProgressModel model = new ProgressModel();
            model.value = time;
            model.status = correct;
            enemyInfo.valueProgress = 30;
            enemyInfo.listEndingAnswer.add(model);
        }
        if(enemyInfo.listEndingAnswer.size() == 5){
            mOnlineGameWorker.upWatchedCount(true);
        }
    }


    /**
     * Sounds play only before the round starts waiting. Any sound still playing is paused and
     * rewound, so quick answers each start their sound from the beginning.
     */
    private void playClick(boolean isRightAnswer) {
        if (!mOnlineGameWorker.isWait) {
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
    }
}
