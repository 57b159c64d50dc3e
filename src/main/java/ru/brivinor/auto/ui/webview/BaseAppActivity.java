/*
 * Base for the app's MVP activities that satisfies HasToast by checking connectivity through
 * NetworkUtils with this activity as context. The error-view, snackbar, toast and popup callbacks
 * have empty bodies, so these calls show nothing unless a subclass overrides them.
 */
package ru.brivinor.auto.ui.webview;

import by.selsarel.mvpr.mvp.activities.BaseRxMvpActivity;
import by.selsarel.mvpr.mvp.presenter.ui.BaseRouter;
import by.selsarel.mvpr.mvp.presenter.ui.BaseRxPresenter;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasToast;
import by.selsarel.utils.NetworkUtils;

public abstract class BaseAppActivity<Prstr extends BaseRxPresenter, Rtr extends BaseRouter>
        extends BaseRxMvpActivity<Prstr, Rtr> implements HasToast {

    @Override
    public boolean isInternetConnected() {
        return NetworkUtils.isInternetConnected(this);
    }

    @Override
    public void showErrorView(Throwable t) {

    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void showErrorSnackBar(Throwable t) {

    }

    @Override
    public void showErrorToast(Throwable t) {

    }

    @Override
    public void showErrorPopupDialog(Throwable t) {

    }
}
