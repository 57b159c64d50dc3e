/*
 * Full-screen dialog fragment, built on BaseAlertDialogFragment, that adds host activity helpers
 * and connectivity tracking. onCreateView inflates the layout id from the class's Layout
 * annotation, onViewCreated binds views with ButterKnife, and onStart and onStop register and
 * unregister a receiver that reports connectivity changes to onInternetConnected. Finish,
 * setResult and keyboard calls go to the host activity and are skipped when it is gone or
 * finishing.
 */
package by.selsarel.mvpr.mvp.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.annotation.Annotation;

import butterknife.ButterKnife;

import by.selsarel.mvpr.common.Layout;
import by.selsarel.mvpr.mvp.activities.BaseActivity;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseUIView;
import by.selsarel.utils.KeyboardUtil;
import by.selsarel.utils.NetworkUtils;

public abstract class BaseDialogFragment extends BaseAlertDialogFragment implements BaseUIView {

    /**
     * oldOnline makes onInternetConnected fire only on a change. It starts false, so an offline
     * start reports nothing. The field lives as long as the fragment, so a state unchanged across
     * stop and start is not reported again.
     */
    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {
        private boolean oldOnline = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOnline = NetworkUtils.isInternetConnected(context);
            if (isOnline != oldOnline) {
                oldOnline = isOnline;
                onInternetConnected(isOnline);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a translucent full-screen theme lets the inflated layout fill the
        // screen without the dialog's own frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }


    @CallSuper
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // super is called only so the alert, error and toast managers get built; the view it
        // returns is discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        View v;

        // Reuses an existing view if there is one, otherwise inflates the Layout annotation's id
        // with a null root, so the root element's XML layout params are not applied; a subclass
        // without the annotation gets null and shows no view.
        if (getView() == null) {
            Class<? extends BaseDialogFragment> actClass = this.getClass();
            if (actClass.isAnnotationPresent(Layout.class)) {
                Annotation annotation = actClass.getAnnotation(Layout.class);
                Layout annotationLayout = (Layout) annotation;
                int layoutId = annotationLayout.value();
                v = inflater.inflate(layoutId, null);
            } else
                return null;
        } else
            v = getView();

        return v;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Lets a touch outside the dialog window cancel it; skipped when the fragment is
            // embedded and no dialog exists.
            dialog.setCanceledOnTouchOutside(true);
        }

        // Binds annotated view fields to this view, so subclasses should read those fields only
        // after calling super.onViewCreated.
        ButterKnife.bind(this, view);
    }

    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void setResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(resultCode);
        }
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(resultCode, data);
        }
    }

    @Override
    public void finish() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Starts from the activity's content root; unlike the guarded helpers, this needs
     * getActivity() to be non-null.
     */
    public void setupHideKeyboardOnFocusChange() {
        setupHideKeyboardOnFocusChange(getActivity().findViewById(android.R.id.content));
    }

    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    /**
     * Reports connected (true) without querying when the fragment is detached or removing or the
     * host is gone or finishing.
     */
    @Override
    public boolean isInternetConnected() {
        FragmentActivity activity = getActivity();
        if (!isFinishing(activity)) {
            return NetworkUtils.isInternetConnected(activity);
        }
        return true;
    }

    /**
     * Walks the view tree recursively. Each view that is not an EditText gets a touch listener
     * that hides the keyboard and returns false, leaving the touch to normal handling. EditTexts
     * are skipped so tapping them can still bring up the keyboard. Any touch listener set earlier
     * on these views is replaced.
     */
    public void setupHideKeyboardOnFocusChange(View view) {
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    return false;
                }

            });
        }

        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupHideKeyboardOnFocusChange(innerView);
            }
        }
    }

    @Override
    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (!isFinishing(activity)) {
            KeyboardUtil.hideKeyboard(activity);
        }

    }

    @Override
    public void hideKeyboard(View view) {
        FragmentActivity activity = getActivity();
        if (!isFinishing(activity)) {
            KeyboardUtil.hideKeyboardFrom(activity, view);
        }
    }

    public void hideToolbarTitle() {
        // The host must be a BaseActivity, because the cast runs before the finishing check.
        BaseActivity activity = (BaseActivity) getActivity();
        if (!isFinishing(activity)) {
            activity.hideToolbarTitle();
        }
    }

    public void showToolbarTitle() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (!isFinishing(activity)) {
            activity.showToolbarTitle();
        }
    }

    @Override
    public void showKeyboard(View view) {
        FragmentActivity activity = getActivity();
        if (!isFinishing(activity)) {
            KeyboardUtil.showKeyboard(activity, view);
        }
    }

    /**
     * True when this fragment is detached or being removed, or the activity is null or finishing;
     * the helpers use it to skip work on a host that is going away.
     */
    public boolean isFinishing(Activity activity) {
        return isDetached() || isRemoving() || activity == null || activity.isFinishing();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered in onStart and removed in onStop, so it is active only while
        // the fragment is started; the two calls must stay paired, since unregistering a receiver
        // that is not registered throws.
        getActivity().registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mConnectivityChangeReceiver);
    }

    /**
     * Called from the receiver with the new state on each change; empty by default, so subclasses
     * override it to react.
     */
    protected void onInternetConnected(boolean online) {

    }
}
