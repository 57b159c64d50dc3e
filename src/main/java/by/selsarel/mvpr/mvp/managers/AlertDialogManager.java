package by.selsarel.mvpr.mvp.managers;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shows MaterialDialogs for one activity. Each show first calls the listener's onShowDialog. Only
 * the most recent dialog is kept for hideDialog.
 */
public class AlertDialogManager implements HasAlertDialog {

    private final Activity mActivity;
    DialogListener mDialogListener;

    private MaterialDialog mAlertDialog;

    public AlertDialogManager(Activity activity, DialogListener dialogListener) {
        mActivity = activity;
        mDialogListener = dialogListener;
    }

    @Override
    public void showAlertDialog(@StringRes int messageResId) {
        // This check comes before the resource lookup, so no strings are resolved for a finishing
        // activity.
        if (isFinishing()) return;
        showAlertDialog(null, mActivity.getResources().getString(messageResId));
    }

    @Override
    public void showAlertDialog(@StringRes int titleResId, @StringRes int messageResId) {
        if (isFinishing()) return;
        showAlertDialog(mActivity.getResources().getString(titleResId),
                mActivity.getResources().getString(messageResId));
    }

    /**
     * This overload has no finishing check of its own. The two-argument overload it calls makes
     * that check. The argument becomes the dialog content.
     */
    @Override
    public void showAlertDialog(CharSequence message) {
        showAlertDialog(null,
                message);
    }

    @Override
    public void showAlertDialog(@StringRes int messageResId, MaterialDialog.SingleButtonCallback callback) {
        if (isFinishing()) return;
        showAlertDialog(mActivity.getResources().getString(messageResId), callback);
    }

    @Nullable
    @Override
    public MaterialDialog showAlertDialog(AlertDialogExecutor alertDialogExecutor) {
        // onShowDialog fires even when the executor then returns null and nothing is shown.
        if (isFinishing()) return null;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
        // The builder that the executor returns is the one that gets shown, and it may be a
        // different builder.
        builder = alertDialogExecutor.setup(builder);
        if (builder != null) {
            mAlertDialog = builder.show();
            return mAlertDialog;
        }
        // Returns null when the activity is finishing or the executor returned null.
        return null;
    }

    /**
     * Shows alert dialog
     *
     * @param title   dialog title
     * @param content dialog content
     */
    @Override
    public void showAlertDialog(CharSequence title, CharSequence content) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }

        // Content is always set. The title is set only when it is non-empty, so null or empty text
        // gives an untitled dialog.
        MaterialDialog.Builder b = new MaterialDialog.Builder(mActivity)
                .content(content)
                .positiveText(android.R.string.ok);
        if (!TextUtils.isEmpty(title)) {
            b.title(title);
        }
        // Replaces the stored reference. A dialog shown earlier stays open but can no longer be
        // closed by hideDialog.
        mAlertDialog = b.show();
    }

    /**
     * Shows alert dialog
     *
     * @param title            dialog title
     * @param content          dialog content
     * @param onClickListener  callback for the alert buttons
     */
    @Override
    public void showAlertDialog(@StringRes int title, @StringRes int content,
                                MaterialDialog.SingleButtonCallback onClickListener) {
        // The strings are resolved before the delegated overload checks whether the activity is
        // finishing.
        showAlertDialog(mActivity.getString(title), mActivity.getString(content), onClickListener);
    }

    /**
     * Shows alert dialog
     *
     * @param title            dialog title
     * @param content          dialog content
     * @param onClickListener  OnClickListener for alert positiveText button
     */
    @Override
    public void showAlertDialogNonCancelable(@StringRes int title, @StringRes int content,
                                             MaterialDialog.SingleButtonCallback onClickListener) {
        showAlertDialogNonCancelable(mActivity.getString(title), mActivity.getString(content), onClickListener);
    }

    /**
     * Shows alert dialog
     *
     * @param title            dialog title
     * @param content          dialog content
     * @param onClickListener  callback for the alert buttons
     */
    @Override
    public void showAlertDialog(CharSequence title, CharSequence content,
                                MaterialDialog.SingleButtonCallback onClickListener) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }

        // One callback serves both buttons and tells them apart by DialogAction.
        MaterialDialog.Builder b = new MaterialDialog.Builder(mActivity)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onNegative(onClickListener)
                .onPositive(onClickListener)
                .cancelable(true);

        if (!TextUtils.isEmpty(title)) {
            b.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            b.content(content);
        }
        mAlertDialog = b.show();
    }

    /**
     * Shows alert dialog
     *
     * @param title            dialog title
     * @param content          dialog content
     * @param onClickListener  OnClickListener for alert positiveText button
     */
    @Override
    public void showAlertDialogNonCancelable(CharSequence title, CharSequence content,
                                             MaterialDialog.SingleButtonCallback onClickListener) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }

        // Not cancelable, so the OK button is the only way to close it.
        MaterialDialog.Builder b = new MaterialDialog.Builder(mActivity)
                .positiveText(android.R.string.ok)
                .onPositive(onClickListener)
                .cancelable(false);
        if (!TextUtils.isEmpty(title)) {
            b.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            b.content(content);
        }
        mAlertDialog = b.show();
    }
    /**
     * Shows alert dialog
     *
     * @param content          dialog content
     * @param onClickListener  OnClickListener for alert positiveText button
     */
    @Override
    public void showAlertDialog(CharSequence content,
                                MaterialDialog.SingleButtonCallback onClickListener) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }

        // Content is set without an empty check, and the dialog is not cancelable.
        mAlertDialog = new MaterialDialog.Builder(mActivity)
                .content(content)
                .positiveText(android.R.string.ok)
                .onPositive(onClickListener)
                .cancelable(false)
                .show();
    }
    /**
     * Shows alert dialog with input field
     *
     * @param title            dialog title
     * @param content          dialog content
     * @param inputHint        dialog input hint
     * @param inputPrefill        dialog input prefill
     * @param callback  callback which returns text from EditText
     */
    @Override
    public void showAlertDialogWithInput(@StringRes int title, @StringRes int content, @StringRes int inputHint, @StringRes int inputPrefill,
                                         boolean allowEmptyInput, @NonNull MaterialDialog.InputCallback callback) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }
        // Unlike the CharSequence overloads above, the title is always set.
        mAlertDialog = new MaterialDialog.Builder(mActivity).title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .input(inputHint, inputPrefill, allowEmptyInput, callback)
                .cancelable(false)
                .show();
    }

    /**
     * Shows alert dialog with input field
     *
     * @param title            dialog title
     * @param content          dialog content
     * @param inputHint        dialog hint
     * @param inputPrefill     dialog input prefill
     * @param callback  callback which returns text from EditText
     */
    @Override
    public void showAlertDialogWithInput(CharSequence title, CharSequence content, CharSequence inputHint,
                                         CharSequence inputPrefill, boolean allowEmptyInput,
                                         @NonNull MaterialDialog.InputCallback callback) {
        if (isFinishing()) return;
        if (mDialogListener != null) {
            mDialogListener.onShowDialog();
        }
        // Title and content are set even when empty. Back and outside touches do not close this
        // dialog.
        mAlertDialog = new MaterialDialog.Builder(mActivity).title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .input(inputHint, inputPrefill, allowEmptyInput, callback)
                .cancelable(false)
                .show();
    }


    /**
     * Dismisses only the last dialog this manager showed.
     */
    public void hideDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * A null activity counts as finishing, so every show then does nothing.
     */
    private boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

}
