/*
 * Drives the offline quiz from the menu's Start button through GameActivity. It covers the
 * position counter out of 340, scoring for right and wrong answers, coin clamping, saving the
 * position on pause, the back key, and the ad and offer shown at set positions. startGame checks
 * that the game is started for a result with the ads request code and the push-left animation,
 * then builds GameActivity from that intent. setUp runs AsyncTask work inline and gives sounds a
 * duration, so question loading and sound playback finish when the looper idles. Coins, position
 * and champion score persist in preferences across startGame calls within a test.
 */
package ru.brivinor.auto.ui.game_offline;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The texts of the questions at positions 1 and 2, as the assertions show.
     */
    static final String Q1 = "Автомобиль «Запорожец» — модель какой марки?";
    static final String Q2 = "Автомобиль «XRAY» — модель какой марки?";

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The questions load inline; their result still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Accepts the policy, opens the menu, presses Start and builds the started game screen. */
    static ActivityController<GameActivity> startGame() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores policy acceptance so the menu opens instead of the policy page.
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        start.findViewById(R.id.btnStartGame_SM).performClick();
        // The menu must have used startActivityForResult, or this would return null.
        ShadowActivity.IntentForResult started = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(MenuFragment.REQUEST_CODE_SHOW_ADS, started.requestCode);
        assertEquals(R.anim.push_left_in, shadowOf(start).getPendingTransitionEnterAnimationResourceId());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, started.intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Index of the button that shows the given text. */
    static int buttonOf(GameActivity game, String answer) {
        // Returns the matching button's view id, not its position, so the result can be passed
        // straight to click.
        int[] ids = {R.id.btnAnswer1_SG, R.id.btnAnswer2_SG, R.id.btnAnswer3_SG, R.id.btnAnswer4_SG};
        for (int i = 0; i < 4; i++) {
            if (text(game, ids[i]).equals(answer)) return ids[i];
        }
        // Fails the test at once if the expected answer is not on any button.
        throw new AssertionError("no button shows " + answer);
    }

    /** Clicks and runs the posted work; ButterKnife's listeners ignore clicks until it runs. */
    static void click(GameActivity game, int id) {
        game.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean playing(GameActivity game, String field) throws Exception {
        // Reads a private MediaPlayer field by its name, so renaming that field breaks this
        // helper.
        Field f = GameActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((MediaPlayer) f.get(game)).isPlaying();
    }

    private static boolean paymentDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The payment dialog is recognized by its 300 row, since the latest dialog may be another
        // kind.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rlContainer300_DGC) != null;
    }

    @Test
    public void quizFromMenuStart() throws Exception {
        ActivityController<GameActivity> controller = startGame();
        GameActivity game = controller.get();
        // A fresh start shows position 1 of 340 and the starting balance of 300.
        assertEquals("1/340", text(game, R.id.tvCurrentScore_AG));
        assertEquals("300", text(game, R.id.tvCoinsScore_AG));
        assertEquals(Q1, text(game, R.id.question_text_view));
        for (String answer : new String[]{"ЗАЗ", "Москвич", "КамАЗ", "Lada"}) buttonOf(game, answer);

        // A wrong answer costs 10 coins, taking 300 to 290, plays the error sound and keeps the
        // same question.
        click(game, buttonOf(game, "Москвич"));
        assertEquals("290", text(game, R.id.tvCoinsScore_AG));
        assertTrue(playing(game, "mpBtnError"));
        assertEquals(Q1, text(game, R.id.question_text_view));

        // The right answer adds 10 to the champion score, plays the normal sound and moves on to
        // position 2.
        click(game, buttonOf(game, "ЗАЗ"));
        assertEquals(10, SharedPreferencesManager.getChampionScore(mContext));
        assertTrue(playing(game, "mpBtn"));
        assertEquals("2/340", text(game, R.id.tvCurrentScore_AG));
        assertEquals(Q2, text(game, R.id.question_text_view));

        // Pausing saves position 2; resuming keeps showing it.
        controller.pause();
        assertEquals(2, SharedPreferencesManager.getWatchedPosition(mContext));
        controller.resume();
        assertEquals("2/340", text(game, R.id.tvCurrentScore_AG));

        // The back key needs both the down and the up event to finish the game.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());

        // A new game starts from the saved position 2, not from 1.
        GameActivity again = startGame().get();
        assertEquals("2/340", text(again, R.id.tvCurrentScore_AG));
        assertEquals(Q2, text(again, R.id.question_text_view));
    }

    @Test
    public void topBarBackAndAddCoins() {
        GameActivity game = startGame().get();
        game.findViewById(R.id.imAddCoins_AG).performClick();
        assertTrue(paymentDialogShown());

        game.findViewById(R.id.imBackBtn_AG).performClick();
        assertTrue(game.isFinishing());
        assertEquals(R.anim.push_right_in, shadowOf(game).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void lastPositionWrapsToFirst() {
        // 340 is the last position, so a right answer there wraps back to 1.
        SharedPreferencesManager.saveWatchedPosition(mContext, 340);
        GameActivity game = startGame().get();
        assertEquals("340/340", text(game, R.id.tvCurrentScore_AG));
        click(game, buttonOf(game, "Движение запрещено во всех направлениях"));
        assertEquals("1/340", text(game, R.id.tvCurrentScore_AG));
        assertEquals(Q1, text(game, R.id.question_text_view));
    }

    @Test
    public void wrongAnswerClampsCoinsAndZeroBlocksAnswers() {
        // With 5 coins, a 10-coin penalty stops at 0 instead of going to -5, and the payment
        // dialog does not open yet.
        SharedPreferencesManager.saveCoinsScore(mContext, 5);
        GameActivity game = startGame().get();
        click(game, buttonOf(game, "Lada"));
        assertEquals(0, SharedPreferencesManager.getCoinsScore(mContext));
        assertEquals("0", text(game, R.id.tvCoinsScore_AG));
        assertFalse(paymentDialogShown());

        // At 0 coins even a right answer is blocked: the payment dialog opens, and the position
        // and champion score stay the same.
        click(game, buttonOf(game, "ЗАЗ"));
        assertTrue(paymentDialogShown());
        assertEquals("1/340", text(game, R.id.tvCurrentScore_AG));
        assertEquals(0, SharedPreferencesManager.getChampionScore(mContext));
    }

    @Test
    public void adAt23rdAndOfferAt40thOncePerPosition() {
        // From position 22 a right answer reaches 23; the Yandex interstitial is then shown once
        // after pause and resume, counted by its log tag.
        SharedPreferencesManager.saveWatchedPosition(mContext, 22);
        ActivityController<GameActivity> controller = startGame();
        GameActivity game = controller.get();
        ShadowLog.clear();
        // Answer 0 is the one taken as correct, which moves the game to the next position.
        click(game, buttonOf(game, game.currentQuestion.getAnswers()[0]));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("Interstitial-Ad").stream()
                .filter(l -> l.msg.endsWith("YandexFullSceenAd")).count());
        game.finish();

        // From 39 a right answer reaches 40, which shows one progress dialog that then closes;
        // pausing and resuming at the same position adds no second one.
        SharedPreferencesManager.saveWatchedPosition(mContext, 39);
        controller = startGame();
        game = controller.get();
        long before = progressDialogs();
        click(game, buttonOf(game, game.currentQuestion.getAnswers()[0]));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, progressDialogs());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, progressDialogs());
    }

    private static long progressDialogs() {
        // Progress dialogs are the shown dialogs that contain the tvMessage_DP view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tvMessage_DP) != null).count();
    }
}
