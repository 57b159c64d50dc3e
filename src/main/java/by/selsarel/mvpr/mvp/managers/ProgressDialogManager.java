/*
 * Combines progress dialog callbacks with RxNetworkUtils.HasProgress and adds a way to dismiss the
 * dialog.
 */
package by.selsarel.mvpr.mvp.managers;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasProgressDialog;

import com.utils.rxandroid.RxNetworkUtils;

public interface ProgressDialogManager extends HasProgressDialog, RxNetworkUtils.HasProgress{

    void hideDialog();

}
