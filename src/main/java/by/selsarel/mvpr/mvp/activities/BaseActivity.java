/*
 * Base activity that builds its screen from the @Layout annotation, binds views with ButterKnife
 * and keeps ActivityStarter arguments in step across creation, state saving and new intents. It
 * also offers keyboard helpers, including a recursive pass that makes touches on non-text views
 * hide the keyboard, plus small action bar and fragment-state checks. Dialogs, snackbars and
 * toasts come from BaseAlertsActivity, whose onCreate runs first through super so its managers
 * exist before the layout is set.
 */
package by.selsarel.mvpr.mvp.activities;

import activitystarter.ActivityStarter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import by.selsarel.mvpr.common.Layout;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseUIView;
import by.selsarel.utils.KeyboardUtil;

public abstract class BaseActivity extends BaseAlertsActivity implements BaseUIView
{


    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are filled before the layout check, so activities without @Layout still
        // receive them.
        ActivityStarter.fill(this, savedInstanceState);

        // The layout is taken from the @Layout annotation, if present.
        Class<?> clazz = this.getClass();
        // Without @Layout the method returns here and ButterKnife is not bound either, so such
        // subclasses have to set their own content view and bind views themselves.
        if (!clazz.isAnnotationPresent(Layout.class)) {
            return;
        }
        setContentView(clazz.getAnnotation(Layout.class).value());

        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout has been inflated.
        ButterKnife.bind(this);
    }

    /**
     * Save the ActivityStarter arguments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with ActivityStarter.fill(this, savedInstanceState) in onCreate, so arguments come
        // back after the activity is recreated.
        ActivityStarter.save(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Arguments are refilled from the extras of the new intent only.
        ActivityStarter.fill(this, intent.getExtras());
    }

    /**
     * This method will hide keyboard
     */
    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    public void setupHideKeyboardOnFocusChange() {
        // Starts at the window's content root, so call it after the layout is set; views added
        // later get no listener.
        setupHideKeyboardOnFocusChange(findViewById(android.R.id.content));
    }

    /**
     * Walks the subtree depth-first, giving every view that is not an EditText, containers
     * included, a touch listener that hides the keyboard; setOnTouchListener replaces any listener
     * already on that view. For example a LinearLayout holding a Button and an EditText gives
     * listeners to the layout and the Button only.
     */
    public void setupHideKeyboardOnFocusChange(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupHideKeyboardOnFocusChange(innerView);
            }
        }

    }

    /**
     * This method will hide keyboard
     */
    @Override
    public void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboardFrom(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(this, view);
    }

    protected boolean isFinished() {
        // True once finish() has been called or the activity has been destroyed.
        return isFinishing() || isDestroyed();
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Resolves the resource to text and goes through setTitle(CharSequence), so both overloads
        // end in the same place.
        setTitle(getString(titleId));
    }

    protected void clearTitle() {
        setTitle(null);
    }

    public void showToolbarTitle() {

    }

    public void hideToolbarTitle() {

    }

    public void showHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    protected void setHomeAsUpIndicatorAsCloseIcon() {
        getSupportActionBar();
    }

    protected void resetHomeAsUpIndicator() {
        if (getSupportActionBar() != null) {
            // A resource id of 0 makes the action bar fall back to the theme's default up
            // indicator.
            getSupportActionBar().setHomeAsUpIndicator(0);
        }
    }

    protected boolean isAttached(Fragment fragment) {
        // A null fragment gives false; otherwise the activity must not be finishing and the
        // fragment must be added, visible, not detached and not being removed.
        return !isFinishing() && fragment != null && fragment.isAdded() &&
                !fragment.isDetached() && fragment.isVisible() &&
                !fragment.isRemoving();
    }

    protected FragmentActivity getActivity() {
        return this;
    }

}
