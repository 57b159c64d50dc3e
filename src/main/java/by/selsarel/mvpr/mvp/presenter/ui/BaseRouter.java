/*
 * Screen router that works on one FragmentActivity, set in the constructor or through setActivity.
 * Every navigation method first reads the current activity and, through isFinishing, skips work
 * when none is set or it is already closing.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

public abstract class BaseRouter implements IBaseRouter {

    /**
     * Package-private, so classes in this package can read or replace it directly as well as
     * through setActivity.
     */
    FragmentActivity mActivity;

    @Override
    public FragmentActivity getActivity() {
        return mActivity;
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public BaseRouter() {
    }

    public BaseRouter(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isFinishing(FragmentActivity activity) {
        // A null activity counts as finishing, so callers treat "no activity" and "closing" the
        // same way.
        return activity == null || activity.isFinishing();
    }

    public String getString(@StringRes int resId) {
        // Needs an activity to have been set; unlike finish, there is no isFinishing guard here.
        FragmentActivity activity = getActivity();
        return activity.getString(resId);
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (isFinishing(activity)) return;
        activity.finish();
    }

    @Override
    public void reopenActivity() {
        FragmentActivity activity = getActivity();
        if (isFinishing(activity)) return;
        // Starting the activity's own intent and then finishing replaces the screen with a fresh
        // instance of itself.
        activity.startActivity(activity.getIntent());
        activity.finish();
    }

}
