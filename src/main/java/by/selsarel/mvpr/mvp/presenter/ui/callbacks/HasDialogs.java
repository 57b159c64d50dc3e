/*
 * Dialog contract whose confirm actions use the platform DialogInterface.OnClickListener rather
 * than MaterialDialog callbacks. Several signatures match HasProgressDialog and HasAlertDialog
 * exactly, so one method can satisfy both in a class implementing them together.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

public interface HasDialogs {

    void showProgressDialog(@StringRes int messageRes);

    void showProgressDialog(CharSequence message);

    void showNonCancelableProgressDialog(@StringRes int messageRes);

    void showNonCancelableProgressDialog(CharSequence message);

    void showAlertDialog(@StringRes int messageRes);

    void showAlertDialog(@StringRes int titleRes, @StringRes int messageRes);

    void showAlertDialog(@StringRes int messageRes, DialogInterface.OnClickListener onConfirmAction);

    void showAlertDialog(CharSequence message);

    void showAlertDialog(CharSequence title, CharSequence message);

    void showAlertDialog(CharSequence message, DialogInterface.OnClickListener onConfirmAction);

    void hideDialogs();
}
