/*
 * Gives activities one reusable, non-cancelable progress dialog: showProgressDialog builds it on
 * the first call and replaces its message text on each later call, and dismissDialog hides it.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;

public abstract class BaseGameDialogActivity extends Activity {


    public Dialog mProgressDialog;


    protected void showProgressDialog(String string) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.dialog_progress);
            // Non-cancelable so back or an outside tap cannot close it; only dismissDialog hides
            // it.
            mProgressDialog.setCancelable(false);
        }
        TextView dialogText = (TextView) mProgressDialog.findViewById(R.id.tvMessage_DP);
        dialogText.setText(string);
        mProgressDialog.show();
    }

    protected void dismissDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }
}
