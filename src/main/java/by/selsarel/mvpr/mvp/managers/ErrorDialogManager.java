/*
 * Shows MaterialDialog error messages on an Activity and reports the user's choices to a
 * DialogListener. Each public show path turns its resource ids into strings and ends in the
 * three-string showErrorDialog. That method tells the listener a dialog is showing, then wires the
 * positive button to a retry request and cancellation to a cancel request. Nothing is shown once
 * the activity is null or finishing. The last dialog built is kept so hideDialog can dismiss it.
 */
package by.selsarel.mvpr.mvp.managers;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasErrorDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ErrorDialogManager implements HasErrorDialog {

    private final Activity mActivity;
    /**
     * May be null; each use checks it first.
     */
    DialogListener mDialogListener;

    private MaterialDialog mErrorDialog;

    public ErrorDialogManager(Activity activity, DialogListener dialogListener) {
        mActivity = activity;
        mDialogListener = dialogListener;
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        if (isFinishing()) return;
        // Passing null as the negative text leaves a single OK button, and tapping it still sends
        // a retry request.
        showErrorDialog(errorMessage, mActivity.getResources().getString(android.R.string.ok), null);
    }

    @Override
    public void showNoNetworkErrorDialog() {
        if (isFinishing()) return;
        showErrorDialog(mActivity.getResources().getString(R.string.error_internet),
                mActivity.getResources().getString(R.string.try_again),
                mActivity.getResources().getString(android.R.string.cancel));
    }

    @Override
    public void showNetworkErrorDialog() {
        if (isFinishing()) return;
        showErrorDialog(mActivity.getResources().getString(R.string.error_server),
                mActivity.getResources().getString(R.string.try_again),
                mActivity.getResources().getString(android.R.string.cancel));
    }

    @Override
    public void showErrorDialog(@StringRes int messageId, @StringRes int buttonTextId, @StringRes int negativeTextId) {
        if (isFinishing()) return;
        showErrorDialog(mActivity.getResources().getString(messageId),
                mActivity.getResources().getString(buttonTextId),
                mActivity.getResources().getString(negativeTextId));
    }

    @Override
    public void showErrorDialog(String errorMessage, String buttonText, String negativeText) {
        if (isFinishing()) return;

        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }

        MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {
                // The negative button only cancels the dialog, which fires the cancel listener
                // below, so both that button and any other cancel end in onCancelRequest.
                switch (which) {
                    case POSITIVE:
                        if (mDialogListener != null) {
                            mDialogListener.onRetryRequest();
                        }
                        break;
                    case NEGATIVE:
                        dialog.cancel();
                        break;
                }
            }

        };

        MaterialDialog.Builder b = new MaterialDialog.Builder(mActivity)
                .content(errorMessage)
                .positiveText(buttonText)
                .onPositive(singleButtonCallback)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mDialogListener != null) {
                            mDialogListener.onCancelRequest();
                        }
                    }
                });
        // A null or empty negative text means the dialog has no negative button at all.
        if (!TextUtils.isEmpty(negativeText)) {
            b.negativeText(negativeText);
            b.onNegative(singleButtonCallback);
        }

        mErrorDialog = b.show();
        // If the first show left the dialog hidden while the activity is still alive, show is
        // tried once more.
        if (!isFinishing() && !mErrorDialog.isShowing()) mErrorDialog.show();
    }

    private boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Dismissing does not fire the cancel listener, so closing the dialog here sends no cancel
     * request.
     */
    public void hideDialog() {
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
    }

}
