/*
 * Base blurred dialog fragment that serves the alert, progress, snackbar and toast view callbacks
 * by forwarding each call to a helper manager. The toast, alert and error managers are created in
 * onCreateView from the host activity, so null checks silently drop those calls made before the
 * view exists. The snackbar and progress managers are built lazily through their getters on first
 * use. Arguments are injected in onCreate, and onDetach closes the alert, error and progress
 * dialogs before the fragment leaves its activity.
 */
package by.selsarel.mvpr.mvp.dialogs;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.activities.BaseAlertsActivity;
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
import com.hannesdorfmann.fragmentargs.FragmentArgs;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public abstract class BaseAlertDialogFragment extends SupportBlurDialogFragment
        implements BaseAlertView, DialogListener, ProgressDialogListener {

    private static final String TAG = "BaseAlertDialogFragment";


    /**
     * The toast, alert and error manager fields stay null until onCreateView runs, and every
     * method that uses them checks for null first, so early calls are ignored instead of failing.
     */
    @Nullable
    ToastManager mToastManager;
    @Nullable
    ErrorDialogManager mErrorDialogManager;
    @Nullable
    AlertDialogManager mAlertDialogManager;
    @Nullable
    ProgressDialogManager mProgressDialogManager;
    /**
     * Filled lazily by getSnackbarManager, so read it through the getter; the field itself may
     * still be null.
     */
    @Nullable
    SnackbarManager mSnackbarManager;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Managers are rebuilt on each onCreateView, replacing any from an earlier view; the alert
        // and error managers receive this fragment as their listener.
        mToastManager = new ToastManager(getActivity());
        mAlertDialogManager = new AlertDialogManager(getActivity(), this);
        mErrorDialogManager = new ErrorDialogManager(getActivity(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Creates the manager from the current activity on the first call and returns the same
     * instance afterwards, so it never returns null; the cached manager keeps the activity it was
     * first built with.
     */
    public SnackbarManager getSnackbarManager() {
        if (mSnackbarManager == null) {
            mSnackbarManager = new SnackbarManagerImpl(getActivity());
        }
        return mSnackbarManager;
    }

    /**
     * Same lazy pattern as getSnackbarManager; this fragment is passed as the
     * ProgressDialogListener.
     */
    public ProgressDialogManager getProgressDialogManager() {
        if (mProgressDialogManager == null) {
            mProgressDialogManager = new ProgressDialogManagerImpl(getActivity(), this);
        }
        return mProgressDialogManager;
    }

    /**
     * Each snackbar method goes through getSnackbarManager, which creates the manager on demand,
     * so these calls work even before onCreateView, unlike the toast, alert and error methods.
     */
    @Override
    public void showTSnackBar(@StringRes int messageResId) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showTSnackBar(messageResId);
        }
    }

    @Override
    public void showTSnackBar(CharSequence message) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showTSnackBar(message);
        }
    }

    @Override
    public void showTSnackBar(CharSequence message, CharSequence actionTx, @ColorRes int colorResId, View.OnClickListener clickListener) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showTSnackBar(message, actionTx, colorResId, clickListener);
        }
    }

    @Override
    public void hideTSnackBar() {
        if (getSnackbarManager() != null) {
            getSnackbarManager().hideTSnackBar();
        }
    }


    @Override
    public void showSnackBar(@StringRes int messageResId) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(messageResId);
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
    public void showSnackBar(CharSequence message, CharSequence actionTx, @ColorRes int colorResId, View.OnClickListener clickListener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        if (getSnackbarManager() != null) {
            getSnackbarManager().showSnackBar(message, actionTx, colorResId, clickListener, callback);
        }
    }

    @Override
    public void hideSnackBar() {
        if (getSnackbarManager() != null) {
            getSnackbarManager().hideSnackBar();
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fragment's FragmentArgs-annotated fields from its arguments bundle after
        // super.onCreate, so a subclass that calls super first can read those fields in its own
        // onCreate.
        FragmentArgs.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no dialog window was created, as when the fragment is added like an ordinary
        // fragment, showsDialog is turned off before super so DialogFragment.onActivityCreated
        // skips its dialog setup.
        if(getDialog()==null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Progress methods use getProgressDialogManager, so like the snackbar methods they work before
     * onCreateView and create the manager on first use.
     */
    @Override
    public void showProgressDialog(@StringRes int titleResId, @StringRes int messageResId) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showProgressDialog(titleResId, messageResId);
        }
    }

    @Override
    public void showProgressDialog(CharSequence title, CharSequence message) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showProgressDialog(title, message);
        }
    }

    @Override
    public void showProgressDialog(@StringRes int messageResId) {
        if (getProgressDialogManager() != null) {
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
    public void showProgressDialog() {
        // Falls back to the library's loading string resource as the message.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void showNonCancelableProgressDialog(@StringRes int messageResId) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showNonCancelableProgressDialog(messageResId);
        }
    }

    @Override
    public void showNonCancelableProgressDialog(CharSequence message) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().showNonCancelableProgressDialog(message);
        }
    }


    /**
     * Changes the text through the same manager that showed the progress dialog; with no dialog
     * showing, the outcome is up to the manager.
     */
    @Override
    public void updateProgress(CharSequence message) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().updateProgress(message);
        }
    }

    @Override
    public void updateProgress(int messageResId) {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().updateProgress(messageResId);
        }
    }

    /**
     * Error dialog methods read mErrorDialogManager directly, so they do nothing until
     * onCreateView has run.
     */
    @Override
    public void showNoNetworkErrorDialog() {
        if (mErrorDialogManager != null)
            mErrorDialogManager.showNoNetworkErrorDialog();
    }

    @Override
    public void showNetworkErrorDialog() {
        if (mErrorDialogManager != null)
            mErrorDialogManager.showNetworkErrorDialog();
    }

    @Override
    public void showErrorDialog(String message) {
        if (mErrorDialogManager != null)
            mErrorDialogManager.showErrorDialog(message);
    }

    @Override
    public void showErrorDialog(String message, String buttonText, String negativeText) {
        if (mErrorDialogManager != null)
            mErrorDialogManager.showErrorDialog(message, buttonText, negativeText);
    }

    @Override
    public void showErrorDialog(int messageId, int buttonTextId, int negativeTextId) {
        if (mErrorDialogManager != null)
            mErrorDialogManager.showErrorDialog(messageId, buttonTextId, negativeTextId);
    }

    @Override
    public void showAlertDialog(@StringRes int messageResId) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(messageResId);
    }

    /**
     * Unlike the other alert methods, this one returns the dialog the manager built, or null when
     * the manager does not exist yet.
     */
    @Nullable
    @Override
    public MaterialDialog showAlertDialog(AlertDialogExecutor alertDialogExecutor) {
        if (mAlertDialogManager != null)
            return mAlertDialogManager.showAlertDialog(alertDialogExecutor);
        return null;
    }

    @Override
    public void showAlertDialog(@StringRes int titleResId, @StringRes int messageResId) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(titleResId, messageResId);
    }

    @Override
    public void showAlertDialog(CharSequence message) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(message);
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(title, message);
    }

    @Override
    public void showAlertDialog(@StringRes int messageResId, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(messageResId, callback);
    }

    @Override
    public void showAlertDialog(CharSequence message, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(message, callback);
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(title, message, callback);
    }

    @Override
    public void showAlertDialog(int titleResId, int contentResId, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialog(titleResId, contentResId, callback);
    }

    @Override
    public void showAlertDialogWithInput(int titleResId, int contentResId, @StringRes int inputHintResId, @StringRes int inputPrefillResId, boolean allowEmptyInput, @NonNull MaterialDialog.InputCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialogWithInput(titleResId, contentResId, inputHintResId, inputPrefillResId, allowEmptyInput, callback);
    }

    @Override
    public void showAlertDialogWithInput(CharSequence title, CharSequence message, CharSequence inputHint, CharSequence inputPrefill, boolean allowEmptyInput, @NonNull MaterialDialog.InputCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialogWithInput(title, message, inputHint, inputPrefill, allowEmptyInput, callback);
    }

    @Override
    public void showAlertDialogNonCancelable(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialogNonCancelable(title, message, callback);
    }

    @Override
    public void showAlertDialogNonCancelable(int titleResId, int contentResId, MaterialDialog.SingleButtonCallback callback) {
        if (mAlertDialogManager != null)
            mAlertDialogManager.showAlertDialogNonCancelable(titleResId, contentResId, callback);
    }

    /**
     * Answers the managers' show notice by closing any alert or error dialog already open, so
     * those dialogs do not pile up; progress dialogs are not touched here.
     */
    @Override
    public void onShowDialog() {
        hideDialogs();
    }

    /**
     * Closing goes through the progress getter, so this creates a progress manager if none
     * existed.
     */
    @Override
    public void onShowProgressDialog() {
        hideProgressDialog();
    }

    /**
     * Closes only alert and error dialogs; progress dialogs are closed by hideProgressDialog.
     */
    @Override
    public void hideDialogs() {
        if (mAlertDialogManager != null) {
            mAlertDialogManager.hideDialog();
        }
        if (mErrorDialogManager != null) {
            mErrorDialogManager.hideDialog();
        }
    }

    /**
     * Toast methods are dropped until onCreateView has built mToastManager.
     */
    @Override
    public void toastShort(@StringRes int messageResId) {
        if (mToastManager != null) {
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
            mToastManager.hideToasts();
        }
    }

    /**
     * Dialogs are closed before super.onDetach so the managers act while getActivity() still
     * returns the host; hideProgressDialog may create a progress manager just to hide nothing.
     */
    @Override
    public void onDetach() {
        hideDialogs();
        hideProgressDialog();
        super.onDetach();
    }

    /**
     * Retry and cancel notices do nothing by default; a subclass overrides these to react.
     */
    @Override
    public void onRetryRequest() {

    }

    @Override
    public void onCancelRequest() {

    }

    /**
     * Goes through the getter, so a progress manager is created if needed and then asked to hide
     * its dialog.
     */
    @Override
    public void hideProgressDialog() {
        if (getProgressDialogManager() != null) {
            getProgressDialogManager().hideDialog();
        }
    }

    /**
     * Delegates to the host's progress bar only when the host is a BaseAlertsActivity; with any
     * other host, or none, nothing happens.
     */
    @Override
    public void hideProgressBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideProgressBar();
        }
    }

    @Override
    public void showProgressBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showProgressBar();
        }
    }

    @Override
    public void showSnackBar(@NonNull View view, int messageResId, int retry, int cancel) {

    }

}
