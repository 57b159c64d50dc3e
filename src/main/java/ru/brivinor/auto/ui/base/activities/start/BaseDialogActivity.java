/*
 * Provides one reusable, non-cancelable progress dialog for game activities. showProgressDialog
 * builds the dialog on first use from the dialog_progress layout with a titleless, transparent
 * window. On every call it then updates the message text and shows the dialog. dismissDialog hides
 * it again.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.google.example.games.basegameutils.BaseGameActivity;

import ru.brivinor.auto.R;

public abstract class BaseDialogActivity extends BaseGameActivity {

	public Dialog mProgressDialog;


	protected void showProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new Dialog(this);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setContentView(R.layout.dialog_progress);
			// The back button cannot close the dialog, so only dismissDialog hides it.
			mProgressDialog.setCancelable(false);
		}
		TextView textView;
		textView = (TextView) mProgressDialog.findViewById(R.id.tvMessage_DP);
		textView.setText(message);
		mProgressDialog.show();
	}

	protected void dismissDialog() {
		// Does nothing when no dialog was ever created or it is already hidden, so callers may
		// call it on any path.
		if(mProgressDialog!=null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
