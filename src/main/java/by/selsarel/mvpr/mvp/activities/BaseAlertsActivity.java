/*
 * Implements the alert, dialog, snackbar, toast and progress calls of BaseAlertView by forwarding
 * each one to a manager object. Toast, alert and error managers are created in onCreate, while
 * snackbar and progress managers are created on first use through getters whose factory methods
 * subclasses can override. Every forwarder checks for null, so a call that finds no manager does
 * nothing instead of throwing. The activity is handed to the managers and also implements their
 * DialogListener and ProgressDialogListener interfaces, and onPause closes open dialogs.
 */
package by.selsarel.mvpr.mvp.activities;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.managers.AlertDialogExecutor;
import by.selsarel.mvpr.mvp.managers.AlertDialogManager;
import by.selsarel.mvpr.mvp.managers.DialogListener;
import by.selsarel.mvpr.mvp.managers.ErrorDialogManager;
import by.selsarel.mvpr.mvp.managers.ProgressDialogListener;
import by.selsarel.mvpr.mvp.managers.ProgressDialogManager;
import by.selsarel.mvpr.mvp.managers.ProgressDialogManagerImpl;
import by.selsarel.mvpr.mvp.managers.SnackbarManager;
import by.selsarel.mvpr.mvp.managers.SnackbarManagerImpl;
import by.selsarel.mvpr.mvp.managers.ToastManager;
import by.selsarel.mvpr.mvp.managers.objects.SnackBarMessage;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class BaseAlertsActivity extends AppCompatActivity implements BaseAlertView, DialogListener, ProgressDialogListener {

    public static final String TAG = "BaseAlertsActivity";

    /**
     * Null until getSnackbarManager first runs, so read it through that getter rather than
     * directly.
     */
    @Nullable
    SnackbarManager mSnackbarManager;
    /**
     * Created lazily by getProgressDialogManager in the same way as the snackbar manager.
     */
    @Nullable
    ProgressDialogManager mProgressDialogManager;
    /**
     * This field and the toast and error managers below stay null until onCreate, so calls
     * reaching their forwarders earlier are dropped.
     */
    @Nullable
    AlertDialogManager mAlertDialogManager;
    @Nullable
    ToastManager mToastManager;
    @Nullable
    ErrorDialogManager mErrorDialogManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The managers are built after super.onCreate, and each receives this activity in its
        // constructor.
        mToastManager = new ToastManager(this);
        mAlertDialogManager = new AlertDialogManager(this, this);
        mErrorDialogManager = new ErrorDialogManager(this, this);
    }

    public SnackbarManager getSnackbarManager() {
        // A factory that returns null leaves the field null, so the next call tries to create the
        // manager again.
        if (mSnackbarManager == null) {
            mSnackbarManager = createSnackbarManager();
        }
        return mSnackbarManager;
    }

    public ProgressDialogManager getProgressDialogManager() {
        if (mProgressDialogManager == null) {
            // Same lazy rule: whichever call first needs the progress manager builds it,
            // hideDialogs included.
            mProgressDialogManager = createProgressDialogManager();
        }
        return mProgressDialogManager;
    }

    /**
     * Override point for another progress implementation; the getter calls it once, on first
     * access, and reuses the result afterwards.
     */
    @NonNull
    public ProgressDialogManager createProgressDialogManager() {
        return new ProgressDialogManagerImpl(this, this);
    }

    @NonNull
    public SnackbarManager createSnackbarManager() {
        return new SnackbarManagerImpl(this);
    }

    @Override
    public void showProgressDialog(@StringRes int titleRes, @StringRes int messageRes) {
        // The first getter call may create the manager; the second call returns that same
        // instance.
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showProgressDialog(titleRes, messageRes);
        }
    }

    @Override
    public void showProgressDialog(CharSequence title, CharSequence message) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showProgressDialog(title, message);
        }
    }

    @Override
    public void showTSnackBar(@StringRes int messageRes) {
        // Every snackbar forwarder goes through getSnackbarManager, so the first snackbar call of
        // any kind builds the manager.
        if (getSnackbarManager() != null) {
            getSnackbarManager().showTSnackBar(messageRes);
        }
    }

    @Override
    public void showTSnackBar(CharSequence message) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showTSnackBar(message);
        }
    }

    @Override
    public void showTSnackBar(CharSequence message, CharSequence actionString, @ColorRes int color, View.OnClickListener onClickListener) {
        // The color is a color resource id, passed to the manager unchanged together with the
        // action text and click listener.
        if (getSnackbarManager() != null) {
            getSnackbarManager().showTSnackBar(message, actionString, color, onClickListener);
        }
    }

    @Override
    public void hideTSnackBar() {
        if (getSnackbarManager() != null) {
            getSnackbarManager().hideTSnackBar();
        }
    }

    @Override
    public void showSnackBar(@StringRes int messageRes) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(messageRes);
        }
    }

    @Override
    public void showSnackBar(CharSequence message) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(message);
        }
    }

    @Override
    public void showSnackBar(View view, SnackBarMessage message) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(view, message);
        }
    }

    @Override
    public void showSnackBar(@NonNull View parentView, int msg, int actionTextStringId, int color) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(parentView, msg, actionTextStringId, color);
        }
    }

    @Override
    public void showSnackBar(CharSequence message, CharSequence actionString, @ColorRes int color, View.OnClickListener onClickListener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // The BaseCallback is passed along with the action so the caller can learn when the
        // snackbar is shown or dismissed.
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(message, actionString, color, onClickListener, callback);
        }
    }

    @Override
    public void hideSnackBar() {
        if (getSnackbarManager() != null) {
            getSnackbarManager().hideSnackBar();
        }
    }

    @Override
    public void showProgressDialog(@StringRes int messageResId) {
        if (getProgressDialogManager() != null) {
            // Progress forwarders all go through the lazy getter, so the first one creates
            // ProgressDialogManagerImpl by default.
            getProgressDialogManager().showProgressDialog(messageResId);
        }
    }

    @Override
    public void showProgressDialog(CharSequence message) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showProgressDialog(message);
        }
    }

    @Override
    public void showNonCancelableProgressDialog(@StringRes int messageResId) {
        if (getProgressDialogManager() != null) {
            // Differs from showProgressDialog(int) only in the manager method called; how
            // cancelling is blocked is up to the manager.
            getProgressDialogManager().showNonCancelableProgressDialog(messageResId);
        }
    }

    @Override
    public void showNonCancelableProgressDialog(CharSequence message) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showNonCancelableProgressDialog(message);
        }
    }

    @Override
    public void updateProgress(CharSequence message) {
        if (getProgressDialogManager() != null) {
            // Changes the text of the progress dialog through the manager, which decides what
            // happens if no dialog is open.
            getProgressDialogManager().updateProgress(message);
        }
    }

    @Override
    public void updateProgress(int messageResId) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().updateProgress(messageResId);
        }
    }

    @Override
    public void showNoNetworkErrorDialog() {
        // Error dialogs read the field directly instead of a getter, because the error manager is
        // built in onCreate.
        if (mErrorDialogManager != null) {
            mErrorDialogManager.showNoNetworkErrorDialog();
        }
    }

    @Override
    public void showNetworkErrorDialog() {
        if (mErrorDialogManager != null) {
            mErrorDialogManager.showNetworkErrorDialog();
        }
    }

    @Override
    public void showErrorDialog(String error) {
        if (mErrorDialogManager != null) {
            mErrorDialogManager.showErrorDialog(error);
        }
    }

    @Override
    public void showErrorDialog(String message, String buttonText, String negativeText) {
        if (mErrorDialogManager != null) {
            mErrorDialogManager.showErrorDialog(message, buttonText, negativeText);
        }
    }

    @Override
    public void showErrorDialog(int message, int buttonText, int negativeText) {
        if (mErrorDialogManager != null) {
            // The int overload passes its three values to the manager's int variant unchanged.
            mErrorDialogManager.showErrorDialog(message, buttonText, negativeText);
        }
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback positiveButtonListener) {
        if (mAlertDialogManager != null) {
            // The positive-button callback is passed through to the manager, which wires it to the
            // MaterialDialog it builds.
            mAlertDialogManager.showAlertDialog(title, message, positiveButtonListener);
        }
    }

    @Override
    public void showAlertDialogNonCancelable(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback positiveButtonListener) {
        if (mAlertDialogManager != null) {
            // Non-cancelable variants differ from the plain ones only in the manager method they
            // call.
            mAlertDialogManager.showAlertDialogNonCancelable(title, message, positiveButtonListener);
        }
    }

    @Override
    public void showAlertDialog(@StringRes int title, @StringRes int message, MaterialDialog.SingleButtonCallback positiveButtonListener) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(title, message, positiveButtonListener);
        }
    }

    @Override
    public void showAlertDialogNonCancelable(@StringRes int title, @StringRes int message, MaterialDialog.SingleButtonCallback positiveButtonListener) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialogNonCancelable(title, message, positiveButtonListener);
        }
    }

    @Override
    public void showAlertDialog(@StringRes int messageRes) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(messageRes);
        }
    }

    @Nullable
    @Override
    public MaterialDialog showAlertDialog(AlertDialogExecutor executor) {
        // Only this alert overload returns the dialog; with no alert manager it returns null, as
        // @Nullable warns.
        if (mAlertDialogManager != null) {
            return mAlertDialogManager.showAlertDialog(executor);
        }
        return null;
    }

    @Override
    public void showAlertDialog(@StringRes int title, @StringRes int message) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(title, message);
        }
    }

    @Override
    public void showAlertDialog(CharSequence message) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(message);
        }
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(title, message);
        }
    }

    @Override
    public void showAlertDialog(@StringRes int message, MaterialDialog.SingleButtonCallback positiveButtonListener) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(message, positiveButtonListener);
        }
    }

    @Override
    public void showAlertDialog(CharSequence message, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialog(message, callback);
        }
    }

    @Override
    public void showAlertDialogWithInput(int title, int message, @StringRes int hint,
                                         @StringRes int prefill, boolean allowEmptyInput, @NonNull MaterialDialog.InputCallback callback) {
        if (mAlertDialogManager != null) {
            // hint and prefill are string resource ids; allowEmptyInput and the required input
            // callback go to the manager unchanged.
            mAlertDialogManager.showAlertDialogWithInput(title, message, hint, prefill, allowEmptyInput, callback);
        }
    }

    @Override
    public void showAlertDialogWithInput(CharSequence title, CharSequence message, CharSequence hint,
                                         CharSequence prefill, boolean allowEmptyInput, @NonNull MaterialDialog.InputCallback callback) {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.showAlertDialogWithInput(title, message, hint, prefill, allowEmptyInput, callback);
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onShowDialog() {
        // Answers DialogListener.onShowDialog by closing the dialogs of all three managers, the
        // progress dialog included.
        hideDialogs();
    }

    @Override
    public void onShowProgressDialog() {
        // Answers ProgressDialogListener.onShowProgressDialog by closing only the progress dialog,
        // leaving alert and error dialogs open.
        hideProgressDialog();
    }

    @Override
    public void hideDialogs() {
        if (getProgressDialogManager() != null) {
            // The getter here builds the progress manager on its first call even if no progress
            // dialog was ever shown.
            getProgressDialogManager().hideDialog();
        }
        if (mAlertDialogManager != null) {
            mAlertDialogManager.hideDialog();
        }
        if (mErrorDialogManager != null) {
            mErrorDialogManager.hideDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().hideDialog();
        }
    }

    @Override
    public void showProgressBar() {
        // The progress bar maps to the progress dialog: showProgressDialog() calls
        // showProgressDialog(R.string.loading), which reaches the manager's int overload.
        showProgressDialog();
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // R.string.loading gives the default message used by showProgressDialog() and
        // showProgressBar.
        showProgressDialog(R.string.loading);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void toastShort(@StringRes int messageResId) {
        if (mToastManager != null) {
            // Toasts use the field set in onCreate, so toasts requested before then are skipped.
            mToastManager.toastShort(messageResId);
        }
    }

    @Override
    public void toastShort(CharSequence message) {
        if (mToastManager != null) {
            mToastManager.toastShort(message);
        }
    }

    @Override
    public void toastLong(@StringRes int messageResId) {
        if (mToastManager != null) {
            mToastManager.toastLong(messageResId);
        }
    }

    @Override
    public void toastLong(CharSequence message) {
        if (mToastManager != null) {
            mToastManager.toastLong(message);
        }
    }

    @Override
    public void hideToasts() {
        if (mToastManager != null) {
            // Hiding toasts is left to the manager, which may also find nothing on screen.
            mToastManager.hideToasts();
        }
    }
    //---------------------------------------------------------------------------------------------

    @Override
    protected void onPause() {
        // All dialogs are closed before super.onPause runs; hideDialogs already includes the
        // progress dialog.
        hideDialogs();
        hideProgressDialog();
        super.onPause();
    }

    /**
     * Empty by default; subclasses override it to react when a request is cancelled.
     */
    @Override
    public void onCancelRequest() {

    }

    /**
     * Empty by default; subclasses override it to retry a request.
     */
    @Override
    public void onRetryRequest() {

    }
}
