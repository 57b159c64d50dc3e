/*
 * Declares progress dialogs shown from resource ids or text, with optional title and
 * non-cancelable forms, plus updateProgress calls that change the message.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.support.annotation.StringRes;

public interface HasProgressDialog {

    void updateProgress(int stringId);

    void updateProgress(CharSequence message);

    void showProgressDialog(@StringRes int messageRes);

    void showProgressDialog(CharSequence message);

    void showProgressDialog(CharSequence title, CharSequence message);

    void showProgressDialog(@StringRes int titleRes, @StringRes int messageRes);

    void showNonCancelableProgressDialog(@StringRes int messageRes);

    void showNonCancelableProgressDialog(CharSequence message);
}
