/*
 * Shows one non-cancelable loading dialog with a transparent background and the loading text, kept
 * in a static field so dismiss() can close it from elsewhere.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;

public abstract class DialogProgress {
    private static Dialog mDialog;

    /**
     * Calling show() again before dismiss() replaces mDialog, so only the newest dialog can be
     * dismissed here.
     */
    public static void show(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_progress);

        TextView tvMessage = mDialog.findViewById(R.id.tvMessage_DP);

        tvMessage.setText(context.getString(R.string.loading));

        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
