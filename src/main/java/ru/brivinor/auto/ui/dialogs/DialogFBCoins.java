/*
 * Shows a popup that lets the user log in to or out of Facebook and share a post for a coin
 * reward. show() builds the dialog, stores the activity, the menu fragment and the two tappable
 * containers in fields, and takes the FacebookManager from the activity. onClick and
 * initializeStates read those fields, so show() must run before any click arrives. The login label
 * is set from the manager's state at start and again after every login or logout callback.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

/**
 * Dialog for getting coins for Facebook.
 */
public class DialogFBCoins implements View.OnClickListener {

	/**
	 * A manager to work with Facebook.
	 */
	private FacebookManager mFBCoinsManager;

	/**
	 * Facebook Login.
	 */
	private RelativeLayout mLoginView;

	/**
	 * Facebook Share.
	 */
	private RelativeLayout mShareView;

	/**
	 * A reference to MenuFragment.
	 */
	private MenuFragment mF;

	/**
	 * A reference to StartActivity.
	 */
	private StartActivity mActivity;

	/**
	 * Method displaying a dialog.
	 * @param activity a reference to StartActivity.
	 * @param f a reference to MenuFragment.
	 */
	public void show(StartActivity activity, MenuFragment f) {
		mActivity = activity;
		mF = f;
		final Dialog dialogCoins = new Dialog(mActivity);
		dialogCoins
				.requestWindowFeature(dialogCoins.getWindow().FEATURE_NO_TITLE);
		dialogCoins.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogCoins.setContentView(R.layout.dialog_fb_coins);
		dialogCoins.setCancelable(true);
		dialogCoins.show();
		mLoginView = (RelativeLayout) dialogCoins
				.findViewById(R.id.rlContainerLogin_DFC);
		mShareView = (RelativeLayout) dialogCoins
				.findViewById(R.id.rlContainerShare_DFC);
		dialogCoins.findViewById(R.id.imCloseCoinsPay_DFC).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogCoins.dismiss();
					}
				});
		mLoginView.setOnClickListener(this);
		mShareView.setOnClickListener(this);
		// The manager is fetched before initializeStates, which needs it to choose the label.
		mFBCoinsManager = mActivity.getFacebookManager();
		initializeStates();
	}

	/**
	 * Sets the login container's label to logout while logged in and to login otherwise. The share
	 * container is left as it is.
	 */
	private void initializeStates() {
		if (mFBCoinsManager.isLoggedIn()) {
			((TextView) mLoginView.findViewById(R.id.tvLoginValue_DFC))
					.setText(R.string.logout);
		} else {
			((TextView) mLoginView.findViewById(R.id.tvLoginValue_DFC))
					.setText(R.string.login);
		}

	}

	@Override
	public void onClick(View view) {
		// While logged out, every tap except the login container shows a toast and returns, so
		// share only ever runs for a logged-in user.
		if (!mFBCoinsManager.isLoggedIn()
				&& view.getId() != R.id.rlContainerLogin_DFC) {
			Toast.makeText(mActivity, R.string.no_authorized, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		switch (view.getId()) {
		case R.id.rlContainerLogin_DFC:
			if (!mFBCoinsManager.isLoggedIn()) {
				// The callback refreshes the label whatever the result, because the label is read
				// back from isLoggedIn and not from isSucces.
				mFBCoinsManager.login(new FacebookManager.IFacebookCallback() {

					@Override
					public void resultState(boolean isSucces) {
						initializeStates();
					}
				});
			} else {
				mFBCoinsManager.logout(new FacebookManager.IFacebookCallback() {

					@Override
					public void resultState(boolean isSucces) {
						initializeStates();
					}
				});
			}
			break;
		case R.id.rlContainerShare_DFC:
			mFBCoinsManager.share(new FacebookManager.IFacebookCallback() {

				@Override
				public void resultState(boolean isSucces) {
					if (isSucces) {
						// A successful share adds 30 coins through the fragment's menuWorker. A
						// failed one only shows the error toast and leaves coins unchanged.
						mF.menuWorker.changeScoreCoins(30);
						Toast.makeText(
								mActivity,
								mActivity.getString(R.string.succes_share_fb),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mActivity,
								mActivity.getString(R.string.error_posting),
								Toast.LENGTH_LONG).show();
					}
				}
			});
			break;
		}

	}

}
