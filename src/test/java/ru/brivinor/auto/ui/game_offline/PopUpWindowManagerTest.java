/*
 * Drives the offline game's tips popup under Robolectric. A game is started through the shared
 * helpers and the tip button opens a PopupWindow. Each row is then clicked through the popup's
 * content view, even after the popup is dismissed, to check coin spending, answer hiding, VK and
 * Facebook sharing, the coin shop dialog and the site link. The sign-in and share-outcome switches
 * are static, so tearDown turns them off after every test. Coin totals are read back from
 * SharedPreferencesManager, so spending is seen by every later read in the same test.
 */
package ru.brivinor.auto.ui.game_offline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.brivinor.auto.ui.game_offline.GameActivityTest.Q1;
import static ru.brivinor.auto.ui.game_offline.GameActivityTest.click;
import static ru.brivinor.auto.ui.game_offline.GameActivityTest.startGame;
import static ru.brivinor.auto.ui.game_offline.GameActivityTest.text;

@RunWith(RobolectricTestRunner.class)
public class PopUpWindowManagerTest {

    /**
     * Answer button ids in position order; the game's answer position indexes this array, so the
     * order must follow the first to fourth button of the layout.
     */
    private static final int[] ANSWERS = {R.id.btnAnswer1_SG, R.id.btnAnswer2_SG, R.id.btnAnswer3_SG, R.id.btnAnswer4_SG};

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every data source reports a 500 ms length and no preparation delay, so any MediaPlayer
        // the game prepares is ready at once without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // AsyncTask work runs synchronously on the calling thread, so its results are already in
        // place when a click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // These switches are static and would otherwise carry a signed-in or successful-share
        // state into the next test.
        LoginManager.setTestSignedIn(false);
        VKSdk.setTestSignedIn(null);
        ShareApi.setTestShareSucceeds(false);
    }

    /** Opens the tips popup with the tip button and returns it. */
    private static PopupWindow openTips(GameActivity game) {
        click(game, R.id.btnTip_SG);
        // The popup is taken as the application's latest one, so it is the one this click just
        // opened; the assertion fails if it is not showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Clicks a view inside the popup's content and then runs the main looper, so dialogs, toasts
     * and other work posted by the click exist before the caller asserts; this also works on a
     * dismissed popup, since its content view remains.
     */
    private static void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Anything not VISIBLE counts as hidden, so both GONE and INVISIBLE buttons are left out of
     * the count.
     */
    private static int visibleAnswers(GameActivity game) {
        int visible = 0;
        for (int id : ANSWERS) {
            if (game.findViewById(id).getVisibility() == View.VISIBLE) visible++;
        }
        return visible;
    }

    @Test
    public void tipsPopupActions() {
        GameActivity game = startGame().get();
        PopupWindow popup = openTips(game);
        // A second press of the tip button closes the open popup instead of opening another one.
        click(game, R.id.btnTip_SG);
        assertFalse(popup.isShowing());

        popup = openTips(game);
        // Buying a hint closes the popup, hides one of the four answers and spends 5 coins, so the
        // starting 300 becomes 295 on the score label.
        tap(popup, R.id.rlAnswerCoins_DT);
        assertFalse(popup.isShowing());
        assertEquals(3, visibleAnswers(game));
        assertEquals("295", text(game, R.id.tvCoinsScore_AG));

        // The remaining rows are clicked on the dismissed popup. Without a VK sign-in, the VK row
        // only shows an alert with this message.
        tap(popup, R.id.rlQuestionVK_DT);
        assertEquals("VK authorization is not available here",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Once signed in, the VK row opens an edit dialog, and its text becomes the message
        // parameter of the wall.post request when the positive button is pressed.
        VKSdk.setTestSignedIn("7");
        tap(popup, R.id.rlQuestionVK_DT);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(share).getView()).setText("Чья это модель?");
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Чья это модель?", VKRequest.getTestParameters("wall.post").get("message"));

        // Without a Facebook sign-in the Facebook row opens no dialog, so the latest dialog is
        // still the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(popup, R.id.rlQuestionFB_DT);
        assertEquals(before, ShadowDialog.getLatestDialog());

        LoginManager.setTestSignedIn(true);
        tap(popup, R.id.rlQuestionFB_DT);
        // With a sign-in, a preview dialog shows post text built from question Q1 and its four
        // answer choices, together with an image of the question.
        Dialog preview = ShadowDialog.getLatestDialog();
        String post = ((EditText) preview.findViewById(R.id.etInfoPostFacebook_DFP)).getText().toString();
        assertTrue(post.contains(Q1) && post.contains("ЗАЗ") && post.contains("Москвич")
                && post.contains("КамАЗ") && post.contains("Lada"));
        assertNotNull(((ImageView) preview.findViewById(R.id.imPreviewPhoto_DFP)).getDrawable());
        // Posting fails while the share switch is off and gives the error toast; the same flow
        // with the switch on gives the success toast.
        preview.findViewById(R.id.tvBtnPostFb_DFP).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(mContext.getString(R.string.error_posting), ShadowToast.getTextOfLatestToast());
        ShareApi.setTestShareSucceeds(true);
        tap(popup, R.id.rlQuestionFB_DT);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnPostFb_DFP).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(mContext.getString(R.string.succes_post_fb), ShadowToast.getTextOfLatestToast());

        // The buy-coins row opens the coin shop dialog, recognised here by one of its containers.
        tap(popup, R.id.tvBuyOrFreeCoins_DT);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rlContainer300_DGC));

        popup = openTips(game);
        // The free-coins row closes the popup and starts an ACTION_VIEW intent whose data is the
        // site_tipses string.
        tap(popup, R.id.tvFreeCoinsOnSite_DT);
        assertFalse(popup.isShowing());
        Intent site = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(mContext.getString(R.string.site_tipses), site.getDataString());

        popup = openTips(game);
        // The close image dismisses the popup without any other action.
        tap(popup, R.id.imCloseDialogTips_DT);
        assertFalse(popup.isShowing());
    }

    @Test
    public void hintHidesOnlyWrongAnswersForFiveCoins() {
        GameActivity game = startGame().get();
        PopupWindow popup = openTips(game);
        // getPosAnswer gives a 0-based index into ANSWERS, and for the first question it points to
        // the button whose text is checked next.
        int right = ANSWERS[game.currentQuestion.getPosAnswer()];
        assertEquals("ЗАЗ", text(game, right));
        // Each tap costs 5 coins and hides one wrong answer, so 300 goes to 295, 290 and then 285
        // over three taps while the right button stays visible.
        for (int coins = 295; coins >= 285; coins -= 5) {
            tap(popup, R.id.rlAnswerCoins_DT);
            assertEquals(coins, SharedPreferencesManager.getCoinsScore(mContext));
            assertEquals(View.VISIBLE, game.findViewById(right).getVisibility());
        }
        // With all three wrong answers gone, a fourth tap charges nothing and shows no toast, so
        // 285 remains.
        assertEquals(1, visibleAnswers(game));
        tap(popup, R.id.rlAnswerCoins_DT);
        assertEquals(285, SharedPreferencesManager.getCoinsScore(mContext));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A new game with 4 coins is below the 5-coin price, so the hint hides nothing, the score
        // stays at 4 and the no-coins toast appears.
        SharedPreferencesManager.saveCoinsScore(mContext, 4);
        game = startGame().get();
        popup = openTips(game);
        tap(popup, R.id.rlAnswerCoins_DT);
        assertEquals(4, visibleAnswers(game));
        assertEquals(4, SharedPreferencesManager.getCoinsScore(mContext));
        assertEquals(mContext.getString(R.string.no_coins), ShadowToast.getTextOfLatestToast());
    }
}
