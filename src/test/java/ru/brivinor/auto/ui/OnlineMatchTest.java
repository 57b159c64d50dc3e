/*
 * Plays online matches end to end through StartActivity under Robolectric. Choosing a stake opens
 * a waiting room, and two menus at the same stake share a room and its questions. A room left for
 * 20 seconds and then cancelled becomes a bot game. Media gets a fixed duration and AsyncTasks run
 * inline, so game setup finishes synchronously. Every opened menu goes into mStarted so tearDown
 * can disconnect its client.
 */
package ru.brivinor.auto.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.game_online.GlobalVariables;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.menu.MenuFragment;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {

    private final List<StartActivity> mStarted = new ArrayList<>();
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Signed-out clients leave the stand-in's waiting room to the next test.
        for (StartActivity activity : mStarted) {
            activity.getApiClient().disconnect();
        }
        // selectedCoins is static and set by choosing a stake, so it would otherwise carry into
        // the next test.
        GlobalVariables.selectedCoins = 0;
    }

    /** The menu, with the privacy policy accepted the way StartActivityTest does it. */
    public static StartActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private StartActivity open() {
        StartActivity activity = start();
        mStarted.add(activity);
        return activity;
    }

    /**
     * Clicks the online-game button, then the view with id stake in the stakes dialog. It returns
     * the activity started for a result, or null when none was started.
     */
    private static ShadowActivity.IntentForResult openWaitingRoom(StartActivity activity, int stake) {
        activity.findViewById(R.id.btnStartOnlineGame_SM).performClick();
        ShadowDialog.getLatestDialog().findViewById(stake).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static OnlineGameFragment game(StartActivity activity) {
        return (OnlineGameFragment) activity.getSupportFragmentManager().findFragmentByTag(OnlineGameFragment.TAG);
    }

    private static OnlineGameFragment botGame(StartActivity activity, int stake) {
        Intent room = openWaitingRoom(activity, stake).intent;
        // Twenty seconds pass with no one joining; cancelling the waiting room then turns the
        // match into a bot game.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        shadowOf(activity).receiveResult(room, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        return game(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void stakeOpensWaitingRoomAfterSignIn() {
        StartActivity activity = open();
        activity.findViewById(R.id.btnStartOnlineGame_SM).performClick();
        Dialog stakes = ShadowDialog.getLatestDialog();
        // Closing the stakes dialog picks no stake and starts nothing.
        stakes.findViewById(R.id.imCloseDialogRate_DR).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(stakes.isShowing());
        assertEquals(0, GlobalVariables.selectedCoins);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network a stake is still recorded, 75 for the high rate, but a
        // no-internet toast replaces the waiting room.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(openWaitingRoom(activity, R.id.tvHighRate_DR));
        assertEquals(75, GlobalVariables.selectedCoins);
        assertEquals(mApp.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // With the network back, the middle rate (50) connects the client and starts the waiting
        // room. The progress dialog was built with the creating-room text but is no longer
        // showing, and the screen is kept on while waiting.
        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowActivity.IntentForResult room = openWaitingRoom(activity, R.id.tvMiddleRate_DR);
        assertEquals(50, GlobalVariables.selectedCoins);
        assertTrue(activity.getApiClient().isConnected());
        assertEquals(mApp.getString(R.string.creating_room),
                ((TextView) activity.mProgressDialog.findViewById(R.id.tvMessage_DP)).getText().toString());
        assertFalse(activity.mProgressDialog.isShowing());
        assertTrue(keepsScreenOn(activity));
        // The request code and the minimum of two participants are checked exactly as the activity
        // sends them.
        assertEquals(10002, room.requestCode);
        assertEquals(2, room.intent.getIntExtra("min_participants_to_start", 0));
    }

    @Test
    public void twoPlayersShareQuestionsNamesAndAnswers() {
        StartActivity a = open();
        Intent roomA = openWaitingRoom(a, R.id.tvMinimalRate_DR).intent;
        // Adding an account before the second menu gives it a different signed-in player name.
        shadowOf(AccountManager.get(mApp)).addAccount(new Account("bob@example.com", "com.google"));
        StartActivity b = open();
        Intent roomB = openWaitingRoom(b, R.id.tvMinimalRate_DR).intent;
        // Both menus at the minimal stake land in the same room.
        assertEquals(roomA.getStringExtra("room_id"), roomB.getStringExtra("room_id"));

        shadowOf(a).receiveResult(roomA, Activity.RESULT_OK, null);
        shadowOf(b).receiveResult(roomB, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        OnlineGameFragment gameA = game(a);
        OnlineGameFragment gameB = game(b);
        // Once both accept, the question set and first question match, and each side shows the
        // same two names with mine and the enemy's swapped.
        assertArrayEquals(a.startQuestions, b.startQuestions);
        assertEquals(gameA.onlineGameQuestions.get(0).getQuestion(), gameB.onlineGameQuestions.get(0).getQuestion());
        assertEquals("Player", text(a, R.id.tvMyName_SOG));
        assertEquals("bob", text(a, R.id.tvEnemeyName_SOG));
        assertEquals("bob", text(b, R.id.tvMyName_SOG));
        assertEquals("Player", text(b, R.id.tvEnemeyName_SOG));

        // One answer by the first player reaches the second as a single enemy answer with the same
        // status and value.
        a.findViewById(R.id.btnAnswer1_SOG).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, gameB.enemyInfo.listEndingAnswer.size());
        assertEquals(gameA.myInfo.listEndingAnswer.get(0).status, gameB.enemyInfo.listEndingAnswer.get(0).status);
        assertEquals(gameA.myInfo.listEndingAnswer.get(0).value, gameB.enemyInfo.listEndingAnswer.get(0).value);

        // The waiting room's 20 s bot timer ended with the room: the match stays a match.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(a.isGameWithBot());
    }

    @Test
    public void nobodyJoinsInTwentySecondsGivesBotGame() {
        StartActivity activity = open();
        OnlineGameFragment game = botGame(activity, R.id.tvMinimalRate_DR);

        // The bot game is flagged in the fragment's arguments and no longer keeps the screen on.
        assertTrue(game.getArguments().getBoolean("bot"));
        assertFalse(keepsScreenOn(activity));
        // Five questions, all distinct by Question's equality.
        assertEquals(5, new HashSet<Question>(game.onlineGameQuestions).size());
        assertTrue(text(activity, R.id.tvEnemeyName_SOG).startsWith(mApp.getString(R.string.bot_name) + " "));
        // Back does not leave a running bot game: the same fragment stays.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(game, game(activity));

        // Nobody answers: the 15 s countdown runs out, counts as wrong and moves on; the bot answers.
        ShadowLooper.idleMainLooper(15500, TimeUnit.MILLISECONDS);
        assertEquals(1, game.myInfo.listEndingAnswer.size());
        assertFalse(game.myInfo.listEndingAnswer.get(0).status);
        // One wrong answer is recorded and the watched position moves from 1 to 2; positions are
        // 1-based, as the -1 below relies on.
        assertEquals(2, game.mOnlineGameWorker.getWatchingPosition());
        assertTrue(game.enemyInfo.listEndingAnswer.size() >= 2);
    }

    @Test
    public void wonBotGamePaysStakeSubmitsScoreAndReturnsToMenu() {
        String board = mApp.getString(R.string.leaderboard_key);
        Long best = Games.Leaderboards.getTestScore(board);
        // A champion score 1000 above the board's current score makes the later submission sure to
        // exceed whatever is stored.
        int champion = (best == null ? 0 : best.intValue()) + 1000;
        SharedPreferencesManager.saveChampionScore(mApp, champion);
        StartActivity activity = open();
        OnlineGameFragment game = botGame(activity, R.id.tvVipRate_DR);

        // Five right answers at once: more right answers, or a larger time sum, than the bot can have.
        int[] buttons = {R.id.btnAnswer1_SOG, R.id.btnAnswer2_SOG, R.id.btnAnswer3_SOG, R.id.btnAnswer4_SOG};
        for (int i = 0; i < 5; i++) {
            // The right answer is stored first in a question's answers, and the watched position
            // is 1-based, hence -1. The inner loop clicks whichever button shows that text.
            String right = game.onlineGameQuestions.get(game.mOnlineGameWorker.getWatchingPosition() - 1).getAnswers()[0];
            for (int id : buttons) {
                if (text(activity, id).equals(right)) {
                    activity.findViewById(id).performClick();
                    break;
                }
            }
            ShadowLooper.idleMainLooper();
        }
        // Lets the remaining timers, including the bot's answers, run out before the result dialog
        // is read.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);

        Dialog result = ShadowDialog.getLatestDialog();
        TextView title = result.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG);
        assertEquals(mApp.getString(R.string.you_win), title.getText().toString());
        assertEquals(mApp.getResources().getColor(R.color.win), title.getCurrentTextColor());
        assertEquals("+100", ((TextView) result.findViewById(R.id.tvCoinsValue_DROG)).getText().toString());
        assertEquals("+50", ((TextView) result.findViewById(R.id.tvTournamentValue_DROG)).getText().toString());
        // The 300 start plus the +100 win gives 400.
        assertEquals(400, SharedPreferencesManager.getCoinsScore(mApp));

        // The button-sound player is read before OK so its release can be checked afterwards.
        MediaPlayer sound = ReflectionHelpers.getField(game, "mpBtn");
        result.findViewById(R.id.btnOk_DROG).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // OK submits the champion score plus the 50 tournament points, ends the game, removes the
        // fragment and brings back the menu's view.
        assertEquals(champion + 50, (long) Games.Leaderboards.getTestScore(board));
        assertFalse(activity.isRunGame());
        assertNull(game(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG).getView());
    }

    @Test
    public void leaderboardSubmitsChampionScoreOrToasts() {
        String board = mApp.getString(R.string.leaderboard_key);
        StartActivity activity = open();
        activity.findViewById(R.id.imBtnLeaderboard_SM).performClick();
        // While the client is not connected, the leaderboard button only shows a toast and starts
        // nothing.
        assertEquals(mApp.getString(R.string.no_connect_leaderboard), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        Long best = Games.Leaderboards.getTestScore(board);
        int champion = (best == null ? 0 : best.intValue()) + 1000;
        SharedPreferencesManager.saveChampionScore(mApp, champion);
        // Once connected, the stored champion score is submitted and the leaderboard screen is
        // started for a result.
        activity.getApiClient().connect();
        activity.findViewById(R.id.imBtnLeaderboard_SM).performClick();
        assertEquals(champion, (long) Games.Leaderboards.getTestScore(board));
        // Only the low 16 bits of the request code are compared, so any bits set above them are
        // ignored.
        assertEquals(667, shadowOf(activity).getNextStartedActivityForResult().requestCode & 0xffff);
    }
}
