/*
 * Declares short and long toasts from text or resource ids, and hideToasts to cancel them.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.support.annotation.StringRes;

public interface HasToast {

    void toastShort(CharSequence message);

    void toastShort(@StringRes int messageRes);

    void toastLong(CharSequence message);

    void toastLong(@StringRes int messageRes);

    void hideToasts();
}
