/*
 * Joins RxNetworkUtils.BaseView with the toast, snackbar and dialog contracts and adds
 * hideDialogs.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import com.utils.rxandroid.RxNetworkUtils;

public interface BaseAlertView extends RxNetworkUtils.BaseView, HasToast, HasSnackBar, HasProgressDialog, HasAlertDialog, HasErrorDialog {

    void hideDialogs();
}
