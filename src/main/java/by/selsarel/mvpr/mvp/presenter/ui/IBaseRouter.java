/*
 * Router contract for screens: it holds a FragmentActivity and can close it, restart it, test
 * whether it is finishing and resolve string resources.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

/**
 * The interface Base router.
 */
public interface IBaseRouter {

    FragmentActivity getActivity();
    void setActivity(FragmentActivity activity);

    void finish();
    void reopenActivity();
    boolean isFinishing(FragmentActivity activity);

    String getString(@StringRes int resId);

}
