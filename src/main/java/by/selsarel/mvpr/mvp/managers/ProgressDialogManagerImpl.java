package by.selsarel.mvpr.mvp.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.StringRes;

import by.selsarel.mvpr.R;

/**
 * Holds at most one ProgressDialog for the activity and reuses it across show calls until
 * hideDialog drops it. Every show call notifies the listener before the dialog is shown.
 */
public class ProgressDialogManagerImpl implements ProgressDialogManager {

    private final Activity mActivity;
    private final ProgressDialogListener mDialogListener;

    private ProgressDialog mProgressDialog;

    public ProgressDialogManagerImpl(Activity activity,
                                     ProgressDialogListener listener) {
        mActivity = activity;
        mDialogListener = listener;
    }

    /**
     * Shows progress dialog with supplied title and message resources
     */
    @Override
    public void showProgressDialog(@StringRes int titleResId, @StringRes int messageResId) {
        // Checked before getResources so a null or finishing activity returns quietly instead of
        // throwing.
        if (isFinishing()) return;
        showProgressDialog(mActivity.getResources().getString(titleResId),
                mActivity.getResources().getString(messageResId));
    }

    /**
     * Shows progress dialog with supplied message resource
     */
    @Override
    public void showProgressDialog(@StringRes int messageResId) {
        if (isFinishing()) return;
        showProgressDialog(mActivity.getResources().getString(messageResId));
    }

    /**
     * Shows progress dialog with supplied title and message
     */
    @Override
    public void showProgressDialog(CharSequence title, CharSequence message) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowProgressDialog();
        }
        // Cancel and touch-outside settings are applied only when the dialog is built. A reused
        // dialog keeps them, unless a non-cancelable show has made it non-cancelable.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            // Dialogs are cancelable by default and touch-outside is turned off below, so this
            // fires on the back key and is passed on as a cancel request.
            mProgressDialog.setOnCancelListener(dialog -> {
                if (mDialogListener != null) {
                        mDialogListener.onCancelRequest();
                    }
            });
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Shows progress dialog with supplied message
     */
    @Override
    public void showProgressDialog(CharSequence message) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowProgressDialog();
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setOnCancelListener(dialog -> {
                if (mDialogListener != null) {
                    mDialogListener.onCancelRequest();
                }
            });
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * Shows non cancelable progress dialog with supplied message
     */
    @Override
    public void showNonCancelableProgressDialog(@StringRes int messageResId) {
        if (isFinishing()) return;
        showNonCancelableProgressDialog(mActivity.getResources().getString(messageResId));
    }

    /**
     * Shows non cancelable progress dialog with supplied message
     */
    @Override
    public void showNonCancelableProgressDialog(CharSequence message) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowProgressDialog();
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Neither the back key nor an outside touch closes it, also when it is reused.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Updates progress dialog with supplied message
     */
    @Override
    public void updateProgress(CharSequence message) {
        // Changes the text of an existing dialog only. It never builds or shows one.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    /**
     * Updates progress dialog with supplied message id
     */
    @Override
    public void updateProgress(final int messageResId) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(mActivity.getString(messageResId));
        }
    }

    /**
     * Hides progress dialog
     */
    @Override
    public void hideDialog() {
        // A dialog that exists but is not showing is kept, so the next show call reuses it.
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    @Override
    public void showProgress() {
        // Shows the shared R.string.loading message in the cancelable dialog.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideProgress() {
        hideDialog();
    }
}
