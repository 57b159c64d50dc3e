/*
 * Shows a hint popup above the game's tip button and carries out the chosen hint. A hint can share
 * the current question to VK or Facebook, remove a wrong answer for coins, open the coin purchase
 * dialog, or open a site offering free coins. The layout and window are built once in the
 * constructor and reused by showTips and hideTips. The coin, purchase and site actions close the
 * popup before handing off to GameActivity, to the add-coins button of its ActionGameWorker, or to
 * another app.
 */
package ru.brivinor.auto.ui.game_offline;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.server.vk.VKManager;

public class PopUpWindowManager implements View.OnClickListener{

    private GameActivity mActivity;
    private PopupWindow popupWindow;
    /**
     * Static, so all instances share the value from the most recently built one; it is the sum of
     * three dimension resources read in the constructor.
     */
    private static int heightPopWindow;
    private RelativeLayout vkQuestion;
    private RelativeLayout fbQuestion;
    private RelativeLayout coins5;
    private TextView buyCoins;
    private TextView freeSite;

    public PopUpWindowManager(GameActivity act){
        mActivity = act;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_tips, null);
        //init
        if (view != null) {
            vkQuestion = (RelativeLayout) view.findViewById(R.id.rlQuestionVK_DT);
            fbQuestion = (RelativeLayout) view.findViewById(R.id.rlQuestionFB_DT);
            coins5 = (RelativeLayout) view.findViewById(R.id.rlAnswerCoins_DT);
            buyCoins = (TextView) view.findViewById(R.id.tvBuyOrFreeCoins_DT);
            freeSite = (TextView) view.findViewById(R.id.tvFreeCoinsOnSite_DT);
            //listener
            vkQuestion.setOnClickListener(this);
            fbQuestion.setOnClickListener(this);
            coins5.setOnClickListener(this);
            buyCoins.setOnClickListener(this);
            freeSite.setOnClickListener(this);
            view.findViewById(R.id.imCloseDialogTips_DT).setOnClickListener(this);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            float paddingH = mActivity.getResources().getDimension(R.dimen.height_dialog_tips);
            float paddingA = mActivity.getResources().getDimension(R.dimen.height_arrow_for_tips);
            float paddingP = mActivity.getResources().getDimension(R.dimen.padding_10dp);
            // The cast truncates fractional pixels, for example 240.5 + 30.0 + 10.0 gives 280.
            heightPopWindow = (int) (paddingH + paddingA + paddingP);
        }
    }

    public void showTips(Button b) {
        int[] location = new int[2];
        b.getLocationOnScreen(location);
        // Places the popup's top edge heightPopWindow pixels above the button's screen y, centred
        // horizontally. For a button at y 1500 and a height of 280, it opens at y 1220, just above
        // the button.
        popupWindow.showAtLocation(b, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - heightPopWindow);
    }

    public void hideTips(){
        // Checking isShowing lets onDestroy and the tip toggle call this whether or not the popup
        // is open.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlQuestionVK_DT:
                // Shares the current question's text and answers; the popup stays open.
                VKManager.init(mActivity, mActivity.currentQuestion.getAnswers(), mActivity.currentQuestion.getQuestion());
                break;
            case R.id.rlQuestionFB_DT:
                // If no one is logged in, posting waits for a successful login callback, and
                // mActivity is checked again there because the callback arrives later.
                if (!mActivity.getFacebookManager().isLoggedIn()) {
                    mActivity.getFacebookManager().login(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean success) {
                            if (success && mActivity != null) {
                                mActivity.getFacebookManager().showPostHelp(new FacebookManager.IFacebookCallback() {
                                    @Override
                                    public void resultState(boolean success) {
                                        if (success) {
                                            Toast.makeText(mActivity, R.string.succes_post_fb, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mActivity, R.string.error_posting, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, mActivity.currentQuestion.getAnswers(), mActivity.currentQuestion.getQuestion());
                            }
                        }
                    });
                } else {
                    mActivity.getFacebookManager().showPostHelp(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean success) {
                            if (success) {
                                Toast.makeText(mActivity, R.string.succes_post_fb, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, R.string.error_posting, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mActivity.currentQuestion.getAnswers(), mActivity.currentQuestion.getQuestion());
                }
                break;
            case R.id.rlAnswerCoins_DT:
                //resolved
                popupWindow.dismiss();
                // resolvedQuestion checks the coin total itself and shows a toast when there are
                // fewer than 5.
                mActivity.resolvedQuestion();
                break;
            case R.id.tvBuyOrFreeCoins_DT:
                //buy coins
                popupWindow.dismiss();
                // Simulates a tap on the header's add-coins image, so the same payment dialog
                // opens as from the header.
                mActivity.mActionGameWorker.addCoins.performClick();
                break;
            case R.id.imCloseDialogTips_DT:
                popupWindow.dismiss();
                break;
            case R.id.tvFreeCoinsOnSite_DT:
                popupWindow.dismiss();
                showSiteInNewIntent();
                break;
        }
    }

    private void showSiteInNewIntent() {
        // The link comes from a string resource and opens in whatever app handles ACTION_VIEW for
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.site_tipses)));
        mActivity.startActivity(intent);
    }
}
