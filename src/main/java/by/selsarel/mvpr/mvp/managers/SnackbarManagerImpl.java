/*
 * Shows and hides Snackbars over one Activity, keeping two independent bars: mSnackbar for the
 * showSnackBar methods and mTSnackbar for the showTSnackBar methods. Each show method first
 * dismisses its own bar, returns if the Activity is null or finishing, then builds a new bar,
 * styles its view and text, and shows it. Resource-id overloads resolve the string and delegate to
 * the CharSequence ones. Hiding one bar leaves the other as it is.
 */
package by.selsarel.mvpr.mvp.managers;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.managers.objects.SnackBarMessage;

public class SnackbarManagerImpl implements SnackbarManager {

    private final Activity mActivity;
    /**
     * Bar of the showSnackBar methods; hideSnackBar dismisses it and resets it to null.
     */
    private Snackbar mSnackbar;
    /**
     * Separate bar for the showTSnackBar methods, so each kind can be shown or hidden without
     * touching the other.
     */
    private Snackbar mTSnackbar;

    public SnackbarManagerImpl(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows snack bar with specified text resource
     */
    @Override
    public void showSnackBar(@StringRes int textResId) {
        if (isFinishing()) return;
        showSnackBar(mActivity.getString(textResId));
    }

    /**
     * Shows snack bar with specified text
     */
    @Override
    public void showSnackBar(CharSequence text) {
        // Dismissing and nulling the old bar first means the null check below builds a new bar,
        // anchored in the current view tree, on each call.
        hideSnackBar();
        if (isFinishing()) return;

        // This bar hangs on the root of the content view's hierarchy, while the action variant
        // below uses the content frame itself.
        if (mSnackbar == null) {
            //find rootView
            mSnackbar = Snackbar
                    .make(mActivity.findViewById(android.R.id.content).getRootView(), text, BaseTransientBottomBar.LENGTH_LONG);

            mSnackbar.setActionTextColor(Color.WHITE);

            View sbView = mSnackbar.getView();
            // Full-width LinearLayout params and zero padding replace the bar view's own layout
            // settings.
            sbView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            sbView.setPadding(0, 0, 0, 0);
            sbView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.snackbarBackgroundColor));

            // snackbar_text is the design library's id of the message TextView inside the bar
            // view.
            TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, 0, 0, 0);
            // At most two lines, centred, white on the fixed snackbarBackgroundColor.
            textView.setMaxLines(2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
        } else {
            mSnackbar.setText(text);
        }
        mSnackbar.show();
    }

    /**
     * Does nothing
     */
    @Override
    public void showSnackBar(@NonNull View view, @StringRes final int messageResId,
                                     @StringRes final int actionName, @ColorRes final int colorResId) {
    }

    /**
     * Does nothing
     */
    @Override
    public void showSnackBar(View view, final SnackBarMessage snackBarMessage) {
    }

    /**
     * Shows snack bar with specified text, background color and action
     */
    @Override
    public void showSnackBar(CharSequence text
            , CharSequence actionText
            , @ColorRes int colorResId
            , View.OnClickListener onClickListener
            , BaseTransientBottomBar.BaseCallback<Snackbar> baseCallback) {

        // Same hide-first order as above, so a new bar is built with this call's colour, action
        // and callback.
        hideSnackBar();
        if (isFinishing()) return;

        // The background comes from the caller's colorResId, and the action and callback are set
        // only while building the bar.
        if (mSnackbar == null) {
            //find content
            mSnackbar = Snackbar
                    .make(mActivity.findViewById(android.R.id.content)
                            , text
                            , BaseTransientBottomBar.LENGTH_LONG);

            View sbView = mSnackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(mActivity, colorResId));
            TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setMaxLines(3);

            mSnackbar.setActionTextColor(Color.WHITE);
            mSnackbar.setAction(actionText, onClickListener);
            // addCallback lets the caller learn when the bar is shown and dismissed.
            mSnackbar.addCallback(baseCallback);
        } else {
            mSnackbar.setText(text);
        }
        mSnackbar.show();
    }

    @Override
    public void hideSnackBar() {
        // Dropping the reference after dismiss makes the next show build a new bar.
        if (mSnackbar != null) {
            mSnackbar.dismiss();
            mSnackbar = null;
        }
    }

    @Override
    public void showTSnackBar(@StringRes int textResId) {
        if (isFinishing()) return;
        showTSnackBar(mActivity.getString(textResId));

    }

    @Override
    public void showTSnackBar(CharSequence text) {
        // Mirrors showSnackBar(CharSequence) on mTSnackbar, allowing up to three lines and leaving
        // the view's padding as is.
        hideTSnackBar();
        if (isFinishing()) return;

        if (mTSnackbar == null) {
            //find rootView
            mTSnackbar = Snackbar
                    .make(mActivity.findViewById(android.R.id.content).getRootView()
                            , text
                            , BaseTransientBottomBar.LENGTH_LONG);

            mTSnackbar.setActionTextColor(Color.WHITE);

            View sbView = mTSnackbar.getView();
            sbView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            sbView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.snackbarBackgroundColor));

            TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setMaxLines(3);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
        } else {
            mTSnackbar.setText(text);
        }
        mTSnackbar.show();
    }


    @Override
    public void showTSnackBar(CharSequence text, CharSequence actionText, @ColorRes int colorResId
            , View.OnClickListener onClickListener) {

        hideTSnackBar();
        if (isFinishing()) return;

        // LENGTH_INDEFINITE keeps this bar up until it is dismissed, for example by hideTSnackBar
        // or another showTSnackBar call.
        if (mTSnackbar == null) {
            mTSnackbar = Snackbar
                    .make(mActivity.findViewById(android.R.id.content).getRootView()
                            , text
                            , BaseTransientBottomBar.LENGTH_INDEFINITE);

            View view = mTSnackbar.getView();
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setBackgroundColor(ContextCompat.getColor(mActivity, colorResId));

            TextView textView = view.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setMaxLines(3);
            mTSnackbar.setActionTextColor(Color.WHITE);
            mTSnackbar.setAction(actionText, onClickListener);
        } else {
            mTSnackbar.setText(text);
        }
        mTSnackbar.show();
    }

    @Override
    public void hideTSnackBar() {
        // Only mTSnackbar is dismissed; a visible mSnackbar stays.
        if (mTSnackbar != null) {
            mTSnackbar.dismiss();
            mTSnackbar = null;
        }
    }

    /**
     * A null Activity counts as finishing, so every show method becomes a no-op.
     */
    private boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }
}
