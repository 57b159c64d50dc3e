/*
 * Builds a dialog for earning coins through VK actions: log in or out, check group membership,
 * invite, and share. show() creates the views and a new VKCoinsManager, routes the four containers
 * to onClick, and calls initializeStates to match the header, avatar and login label to the login
 * state. While logged out, every action except login is refused with a toast. The group check,
 * invite and share each add 20, 40 or 30 coins through the fragment's menuWorker, but only when
 * the operation's callback reports true.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.vk.VKCoinsManager;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class DialogVKCoins implements View.OnClickListener {

    private Context mCTX;

    private RelativeLayout mLoginView;
    private RelativeLayout mGroupView;
    private RelativeLayout mShareView;
    private RelativeLayout mInviteView;
    private MenuFragment mF;
    private ImageView imPhoto;
    private TextView tvHeader;

    private VKCoinsManager mVkCoinsManager;

    /**
     * show() must run before any click arrives, because it sets the context, fragment, views and
     * manager that onClick and initializeStates use. Each call builds a new dialog and a new,
     * freshly initialized manager.
     */
    public void show(Context ctx, MenuFragment f) {
        mCTX = ctx;
        mF = f;
        final Dialog dialogCoins = new Dialog(ctx);
        dialogCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoins.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogCoins.setContentView(R.layout.dialog_vk_coins);
        dialogCoins.setCancelable(true);
        dialogCoins.show();
        tvHeader = (TextView) dialogCoins.findViewById(R.id.tvCaptionVK_DVC);
        imPhoto = (ImageView) dialogCoins.findViewById(R.id.imAvatar_DVC);
        mLoginView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerLogin_DVC);
        mGroupView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerGroup_DVC);
        mShareView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerShare_DVC);
        mInviteView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerInvite_DVC);
        dialogCoins.findViewById(R.id.imCloseCoinsPay_DVC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
            }
        });
        mLoginView.setOnClickListener(this);
        mGroupView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mInviteView.setOnClickListener(this);
        mVkCoinsManager = new VKCoinsManager();
        mVkCoinsManager.init(mCTX);
        initializeStates();
    }

    /**
     * There are three states. Logged in with a stored user name: show the name and avatar. Logged
     * in without a name: run LOGIN and call this method again if it succeeds. Logged out: show the
     * login label and the default header, and hide the avatar.
     */
    private void initializeStates() {
        if (mVkCoinsManager.isLoggedIn()) {
            TextView tvLoginValue = (TextView) mLoginView.findViewById(R.id.tvLoginValue_DVC);
            tvLoginValue.setText(R.string.logout);
            String userName = SharedPreferencesManager.getUserName(mCTX.getApplicationContext());
            String userPhoto = SharedPreferencesManager.getUserPhoto(mCTX.getApplicationContext());
            if (!TextUtils.isEmpty(userName)) {
                imPhoto.setVisibility(View.VISIBLE);
                tvHeader.setText(userName);
                // The placeholder and error image are the same, so a failed or empty photo URL
                // still shows an avatar; an empty one is loaded as no image at all.
                Picasso.with(mCTX)
                        .load(TextUtils.isEmpty(userPhoto) ? null : userPhoto)
                        .placeholder(R.drawable.ic_bot)
                        .error(R.drawable.ic_bot)
                        .into(imPhoto);
            } else {
                // The stored user name is empty even though the session reports logged in. LOGIN
                // runs again, and on success the UI is rebuilt through this same method.
                mVkCoinsManager.execute(VKCoinsManager.VkTypeOperation.LOGIN, new VKCoinsManager.CallbackVKOperation() {
                    @Override
                    public void onResult(final boolean isResult) {
                        if (isResult) {
                            initializeStates();
                        }
                    }
                });
            }
        } else {
            TextView tvLoginValue = (TextView) mLoginView.findViewById(R.id.tvLoginValue_DVC);
            tvLoginValue.setText(R.string.login);
            tvHeader.setText(R.string.vk);
            imPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {

        // Gate for all actions: while logged out, only the login container gets past this point.
        if (!mVkCoinsManager.isLoggedIn() && v.getId() != R.id.rlContainerLogin_DVC) {
            Toast.makeText(mCTX, R.string.no_authorized, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.rlContainerGroup_DVC:
                // Only the group check shows a spinner. It is dismissed in the callback whatever
                // the result, so a failed check still clears it.
                final Dialog pDialog = createProgrssDialog();
                pDialog.show();
                mVkCoinsManager.execute(VKCoinsManager.VkTypeOperation.IS_CONTAINSLY_IN_GROUP, new VKCoinsManager.CallbackVKOperation() {
                    @Override
                    public void onResult(boolean isResult) {
                        if (isResult) {
                            mF.menuWorker.changeScoreCoins(20);
                        }
                        pDialog.dismiss();
                    }
                });
                break;
            case R.id.rlContainerInvite_DVC:
                // The invite reward of 40 is granted only when the INVITE callback reports true.
                // There is no spinner while it runs.
                mVkCoinsManager.execute(VKCoinsManager.VkTypeOperation.INVITE, new VKCoinsManager.CallbackVKOperation() {
                    @Override
                    public void onResult(final boolean isResult) {
                        if (isResult) {
                            mF.menuWorker.changeScoreCoins(40);
                        }
                    }
                });
                break;
            // The login container works as a toggle. It runs LOGOUT or LOGIN depending on the
            // current state and refreshes the UI through initializeStates only on success.
            case R.id.rlContainerLogin_DVC:
                if (mVkCoinsManager.isLoggedIn()) {
                    mVkCoinsManager.execute(VKCoinsManager.VkTypeOperation.LOGOUT, new VKCoinsManager.CallbackVKOperation() {
                        @Override
                        public void onResult(final boolean isResult) {
                            if (isResult) {
                                initializeStates();
                            }
                        }
                    });
                } else {
                    mVkCoinsManager.execute(VKCoinsManager.VkTypeOperation.LOGIN, new VKCoinsManager.CallbackVKOperation() {
                        @Override
                        public void onResult(final boolean isResult) {
                            if (isResult) {
                                initializeStates();
                            }
                        }
                    });
                }

                break;
            case R.id.rlContainerShare_DVC:
                // The wall message is copied into wallMessageSend before SHARE runs, so the share
                // operation reads it from there.
                mVkCoinsManager.wallMessageSend = mVkCoinsManager.wallMessage;
                mVkCoinsManager.execute(VKCoinsManager.VkTypeOperation.SHARE, new VKCoinsManager.CallbackVKOperation() {
                    @Override
                    public void onResult(final boolean isResult) {
                        if (isResult) {
                            mF.menuWorker.changeScoreCoins(30);
                        }
                    }
                });
                break;
        }

    }

    /**
     * Same non-cancelable spinner layout as used elsewhere, showing the execute text. It is
     * created fresh for each group check.
     */
    private Dialog createProgrssDialog() {
        Dialog dialogProgress = new Dialog(mCTX);
        dialogProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogProgress.setContentView(R.layout.dialog_progress);
        TextView tvMessage = (TextView) dialogProgress.findViewById(R.id.tvMessage_DP);
        tvMessage.setText(mCTX.getString(R.string.execute));
        dialogProgress.setCancelable(false);
        return dialogProgress;
    }
}
