package ru.brivinor.auto.ui.base.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import ru.brivinor.auto.R;

public abstract class BaseFragment extends BaseAdsFragment {
	

	/**
	 * A dialog
	 */
	private Dialog mDialog;

	/**
	 * The dialog is built once, while mDialog is null, and shown on every call. The reference is
	 * kept after dismissal, and it is not cancelable, so it stays up until dismissDialog.
	 */
	public void showProgressDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(getActivity());
			// The window feature must be requested before setContentView, or Android throws.
			mDialog.requestWindowFeature(mDialog.getWindow().FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			mDialog.setContentView(R.layout.dialog_progress);			
			((TextView)mDialog.findViewById(R.id.tvMessage_DP)).setText(getString(R.string.loading));
			mDialog.setCancelable(false);
		}
		mDialog.show();

	}

	public void dismissDialog() {
		// Does nothing when no dialog was created or it is already hidden.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	

}
