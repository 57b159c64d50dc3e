/*
 * Gives fragments a shared base: the layout comes from a Layout annotation on the concrete class,
 * views are bound with ButterKnife once the view exists, and result, finish, back and keyboard
 * calls are passed to the host activity only when it is present and not finishing. A connectivity
 * receiver is registered in onStart and unregistered in onStop, so connectivity changes are
 * reported to onInternetConnected only while the fragment is started. isFinishing is the guard
 * shared by the keyboard and connectivity methods.
 */
package by.selsarel.mvpr.mvp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import by.selsarel.mvpr.common.Layout;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseUIView;
import by.selsarel.utils.KeyboardUtil;
import by.selsarel.utils.NetworkUtils;

/**
 * Base class that implements common logic in one place
 */

public abstract class BaseFragment extends BaseAlertFragment implements BaseUIView {

    /**
     * Only reports changes: oldOnline starts false, so the first broadcast while online reports
     * true, and later broadcasts with the same state are dropped. The receiver is a single final
     * instance, so oldOnline keeps its value across stop and start.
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

    /**
     * The null check comes before activity.isFinishing, so a missing activity returns true without
     * that call being made.
     */
    public boolean isFinishing(Activity activity) {
        return isDetached() || isRemoving() || activity == null || activity.isFinishing();
    }

    /**
     * Empty by default; subclasses override it to react when the receiver sees the online state
     * flip.
     */
    protected void onInternetConnected(boolean status) {
    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view;
        Class<?> aClass = this.getClass();
        // An existing view is returned as is; otherwise the annotated layout is inflated without a
        // parent, and a class without Layout gets a null view.
        if ( getView() == null) {
            if (!aClass.isAnnotationPresent(Layout.class))
                return null;
            Layout layout = aClass.getAnnotation(Layout.class);
            view = inflater.inflate(layout.value(), null);
        } else {
            view = getView();
        }
        return view;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding after super lets subclasses call super first and then use the bound fields.
        ButterKnife.bind(this, view);
    }

    /**
     * Always returns true, even when no activity was there to handle the back press, unlike
     * onHandleBackPress, which returns false.
     */
    public boolean onBackPressed() {
        Activity activity = getActivity();
        if ( activity != null && ! activity.isFinishing() ) {
            activity.onBackPressed();
        }
        return true;
    }

    @Override
    public void setResult(int resultCode) {
        Activity activity = getActivity();
        if ( activity != null && !activity.isFinishing() ) {
            activity.setResult(resultCode);
        }
    }

    @Override
    public void setResult(int resultCode, Intent intent) {
        Activity activity = getActivity();
        if ( activity != null && !activity.isFinishing() ) {
            activity.setResult(resultCode, intent);
        }
    }

    @Override
    public void finish() {
        Activity activity = getActivity();
        if ( activity != null && !activity.isFinishing() ) {
            activity.finish();
        }
    }

    @Override
    public boolean isInternetConnected() {
        Activity activity = getActivity();
        if ( ! isFinishing(activity) ) {
            return NetworkUtils.isInternetConnected(activity);
        }
        // While the fragment or activity is going away, this reports connected rather than
        // querying the network.
        return true;
    }

    /**
     * Starts from the activity's content root, so getActivity() must be non-null here.
     */
    public void setupHideKeyboardOnFocusChange() {
        // Set up touch listener for non-text box views to hide keyboard.
        setupHideKeyboardOnFocusChange(getActivity().findViewById(android.R.id.content));
    }

    public void setupHideKeyboardOnFocusChange(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText) && !(view instanceof CheckableImageButton) ) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recursion walks the whole subtree depth-first, so every nested view is covered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupHideKeyboardOnFocusChange(innerView);
            }
        }
    }

    @Override
    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if ( !isFinishing(activity) ) {
            KeyboardUtil.hideKeyboard(activity);
        }
    }

    @Override
    public void hideKeyboard(View view) {
        FragmentActivity activity = getActivity();
        if ( !isFinishing(activity) ) {
            KeyboardUtil.hideKeyboardFrom(activity, view);
        }
    }

    @Override
    public void showKeyboard(View view) {
        FragmentActivity activity = getActivity();
        if ( !isFinishing(activity) ) {
            KeyboardUtil.showKeyboard(activity, view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register here and unregister in onStop so the two calls stay paired; both assume
        // getActivity() is non-null at these points.
        getActivity().registerReceiver(mConnectivityChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mConnectivityChangeReceiver);
    }

    /**
     * Default is false; subclasses return true to claim the back press.
     */
    public boolean onHandleBackPress() {
        return false;
    }
}
