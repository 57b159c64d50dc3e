/*
 * Opens and closes the soft keyboard for a given view. hideKeyboard only picks the view and defers
 * to hideKeyboardFrom, which closes the keyboard through the view's window token; showKeyboard
 * focuses the view before asking for the keyboard. Both lower methods do nothing when the input
 * service or the view is null.
 */
package by.selsarel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides and shows the soft keyboard through InputMethodManager.
 */
public class KeyboardUtil {

    /**
     * Hides the keyboard from the focused view; without a focused view the window's decor view is
     * used.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view belongs to the same window, so its window token serves as well as a
            // focused view's would.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardFrom(activity, view);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flags 0 closes the keyboard whether it was opened implicitly or by the user.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The view takes the focus first, because the keyboard opens for the focused view only.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decide not to open the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
