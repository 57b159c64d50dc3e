/*
 * Keeps the Service it was built with, so callers can reach it, and resolves string resources
 * through that Service.
 */
package by.selsarel.mvpr.mvp.presenter.service;

import android.app.Service;
import android.support.annotation.StringRes;

public class BaseServiceRouter implements IBaseServiceRouter {

    private final Service mService;

    public Service getService() {
        return mService;
    }

    public BaseServiceRouter(Service service) {
        mService = service;
    }


    public String getString(@StringRes int resId) {
        return getService().getString(resId);
    }

}
