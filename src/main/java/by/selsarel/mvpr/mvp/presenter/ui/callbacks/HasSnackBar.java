/*
 * Declares snackbars shown from text, resource ids or a SnackBarMessage, with an optional action
 * button, button color and Snackbar callback, and a separate TSnackBar family with its own show
 * and hide calls.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.view.View;

import by.selsarel.mvpr.mvp.managers.objects.SnackBarMessage;

public interface HasSnackBar {

    void showSnackBar(CharSequence message);

    void showSnackBar(@StringRes int messageRes);

    void showSnackBar(View parentView, SnackBarMessage snackBarMessage);

    /**
     * btnTextColor is a color resource id, not a color value; the callback receives the Snackbar's
     * shown and dismissed events.
     */
    void showSnackBar(CharSequence message, CharSequence btnText, @ColorRes int btnTextColor,
                      View.OnClickListener onNegativeAction, BaseTransientBottomBar.BaseCallback<Snackbar> callback);

    /**
     * Shows in the given container with an image, a message and a button label, all passed as
     * resource ids.
     */
    void showSnackBar(@NonNull View container, @DrawableRes int imageRes, @StringRes int messageRes, @StringRes int btnTextRes);

    void showTSnackBar(CharSequence message);

    void showTSnackBar(@StringRes int messageRes);

    void showTSnackBar(CharSequence message, CharSequence btnText, @ColorRes int btnTextColor, View.OnClickListener onNegativeAction);

    void hideSnackBar();

    void hideTSnackBar();
}
