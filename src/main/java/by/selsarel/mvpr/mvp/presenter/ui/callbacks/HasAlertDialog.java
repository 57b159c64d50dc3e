/*
 * Declares alert dialogs shown from string resource ids or from text, optionally with a
 * MaterialDialog callback for the confirm button, plus non-cancelable variants and dialogs that
 * ask for text input. Each resource-id overload has a CharSequence twin taking the same arguments,
 * so callers can pick either form.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import by.selsarel.mvpr.mvp.managers.AlertDialogExecutor;

import com.afollestad.materialdialogs.MaterialDialog;

public interface HasAlertDialog {

    void showAlertDialog(@StringRes int messageRes);

    /**
     * Two ints mean title then message; a single int is the message alone.
     */
    void showAlertDialog(@StringRes int titleRes, @StringRes int messageRes);

    void showAlertDialog(@StringRes int messageRes, MaterialDialog.SingleButtonCallback onConfirmCallback);

    void showAlertDialog(CharSequence message);

    void showAlertDialog(CharSequence message, MaterialDialog.SingleButtonCallback onConfirmCallback);

    void showAlertDialog(CharSequence title, CharSequence message);

    void showAlertDialog(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback onConfirmCallback);

    void showAlertDialog(@StringRes int titleRes, @StringRes int messageRes, MaterialDialog.SingleButtonCallback onConfirmCallback);

    void showAlertDialogNonCancelable(@StringRes int titleRes, @StringRes int messageRes, MaterialDialog.SingleButtonCallback onConfirmCallback);

    void showAlertDialogNonCancelable(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback onConfirmCallback);

    /**
     * The only overload that returns the dialog, and it may return null, so callers must check
     * before using it.
     */
    @Nullable
    MaterialDialog showAlertDialog(AlertDialogExecutor dialogExecutor);

    /**
     * allowEmptyInput decides whether an empty entry is accepted; the callback is required and
     * receives the entered text.
     */
    void showAlertDialogWithInput(@StringRes int titleRes, @StringRes int messageRes,
                                  @StringRes int messageHintRes, @StringRes int defaultValueRes, boolean allowEmptyInput,
                                  @NonNull MaterialDialog.InputCallback callback);

    void showAlertDialogWithInput(CharSequence title, CharSequence message,
                                  CharSequence messageHint, CharSequence defaultValue, boolean allowEmptyInput,
                                  @NonNull MaterialDialog.InputCallback callback);

}
