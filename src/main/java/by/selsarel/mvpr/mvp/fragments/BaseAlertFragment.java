/*
 * Lets a fragment act as a BaseAlertView by passing each snackbar, dialog, progress and toast
 * request on to its host activity. Each method fetches getActivity() and forwards only when the
 * host is a BaseAlertsActivity. When the fragment is detached or hosted elsewhere, instanceof
 * fails and the call does nothing, or returns null for the one method with a result. onCreate also
 * fills argument fields via FragmentArgs, and no display state is kept here, so every show and its
 * dismissal live in the activity.
 */
package by.selsarel.mvpr.mvp.fragments;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.activities.BaseAlertsActivity;
import by.selsarel.mvpr.mvp.managers.AlertDialogExecutor;
import by.selsarel.mvpr.mvp.managers.objects.SnackBarMessage;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

/**
 * Base abstract Fragment class that proxies {@link BaseAlertView} calls to the hosting {@link BaseAlertsActivity}.
 */
public abstract class BaseAlertFragment extends Fragment implements BaseAlertView {


    private static final String TAG = "BaseAlertFragment";

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes through whatever the superclass returns; subclasses override this and, per
        // CallSuper, still call it.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Takes a string resource id, and resolving it to text is left to the activity.
     */
    @Override
    public void showTSnackBar(@StringRes int messageRes) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showTSnackBar(messageRes);
        }
    }

    /**
     * Action variant: colorRes is a color resource id and listener handles taps on actionText; all
     * four go to the activity unchanged.
     */
    @Override
    public void showTSnackBar(CharSequence message, CharSequence actionText, @ColorRes int colorRes, View.OnClickListener listener) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showTSnackBar(message, actionText, colorRes, listener);
        }
    }

    /**
     * Text form of the single-message TSnackBar; the text is passed as given, with no resource
     * lookup.
     */
    @Override
    public void showTSnackBar(CharSequence charSequence) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showTSnackBar(charSequence);
        }
    }

    /**
     * Hides the currently shown TSnackBar.
     */
    @Override
    public void hideTSnackBar() {
        // Dismissal also goes through the activity, since the TSnackBar shown by any overload
        // lives there.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideTSnackBar();
        }
    }

    /**
     * No anchor view is passed here, unlike the SnackBarMessage overload below.
     */
    @Override
    public void showSnackBar(@StringRes int messageRes) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showSnackBar(messageRes);
        }
    }


    /**
     * Forwards both the view and the SnackBarMessage unchanged to the activity's matching
     * overload.
     */
    @Override
    public void showSnackBar(View view, SnackBarMessage snackBarMessage) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showSnackBar(view, snackBarMessage);
        }
    }

    /**
     * Unlike its siblings, this overload never consults the host activity, so calls through
     * BaseAlertView with resource ids show nothing.
     */
    @Override
    public void showSnackBar(@NonNull View view, int messageRes, int actionTextRes, int colorRes) {
        // Intentionally a no-op.
    }

    /**
     * Shows a {@link Snackbar} with the given text.
     *
     * @param message The message to show in the Snackbar.
     */
    @Override
    public void showSnackBar(CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showSnackBar(message);
        }
    }

    /**
     * Shows a {@link Snackbar} in {@link CharSequence} mode.
     *
     * @param message    message that is shown in snackbar.
     * @param actionText action text shown in snackbar.
     * @param colorRes   a color resource for the snackbar.
     * @param listener   {@link View.OnClickListener} for the snackbar action.
     * @param callback   {@link BaseTransientBottomBar.BaseCallback} for the snackbar.
     */
    @Override
    public void showSnackBar(CharSequence message, CharSequence actionText, @ColorRes int colorRes, View.OnClickListener listener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // The callback lets callers observe the Snackbar being shown and dismissed; it is passed
        // through, not registered here.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showSnackBar(message, actionText, colorRes, listener, callback);
        }
    }

    /**
     * Hides the currently shown {@link Snackbar}.
     */
    @Override
    public void hideSnackBar() {
        // Counterpart of the showSnackBar overloads that forward; the no-op overload shows
        // nothing, so there is nothing of it to hide.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideSnackBar();
        }
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fields annotated as fragment arguments from getArguments(). It runs after
        // super.onCreate and before any view callback, so subclasses can read those fields from
        // onCreateView on.
        FragmentArgs.inject(this);
    }


    /**
     * Adds nothing to the superclass call, so subclasses may override it without calling back into
     * extra logic.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Displays a progress dialog.
     *
     * @param titleRes   The string resource of the dialog title.
     * @param messageRes The string resource of the dialog message.
     */
    @Override
    public void showProgressDialog(@StringRes int titleRes, @StringRes int messageRes) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showProgressDialog(titleRes, messageRes);
        }
    }

    /**
     * Displays a progress dialog.
     *
     * @param title   The {@link CharSequence} of the dialog title.
     * @param message The {@link CharSequence} of the dialog message.
     */
    @Override
    public void showProgressDialog(CharSequence title, CharSequence message) {
        // Text form of the title-and-message progress dialog, so no resource lookup happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showProgressDialog(title, message);
        }
    }

    /**
     * Displays a progress dialog.
     *
     * @param res The string resource of the dialog message.
     */
    @Override
    public void showProgressDialog(@StringRes int res) {
        // This message-only overload is also where showProgressDialog() lands.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showProgressDialog(res);
        }
    }

    @Override
    public void showProgressDialog() {
        // Routes through the int overload with R.string.loading, so the default text passes the
        // same host check.
        showProgressDialog(R.string.loading);
    }

    /**
     * Displays a progress dialog.
     *
     * @param message The {@link CharSequence} of the dialog message.
     */
    @Override
    public void showProgressDialog(CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showProgressDialog(message);
        }
    }

    /**
     * Displays a progress dialog that cannot be cancelled.
     *
     * @param res The string resource of the dialog message.
     */
    @Override
    public void showNonCancelableProgressDialog(@StringRes int res) {
        // The non-cancelable behaviour is applied by the activity; this method only selects that
        // overload.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showNonCancelableProgressDialog(res);
        }
    }

    /**
     * Displays a progress dialog that cannot be cancelled.
     *
     * @param message The {@link CharSequence} of the dialog message.
     */
    @Override
    public void showNonCancelableProgressDialog(CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showNonCancelableProgressDialog(message);
        }
    }

    /**
     * Updates the progress dialog message.
     *
     * @param message The {@link CharSequence} of the dialog message.
     */
    @Override
    public void updateProgress(CharSequence message) {
        // Changes the text of the progress dialog the activity is showing; what happens with none
        // showing is up to the activity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).updateProgress(message);
        }
    }

    /**
     * Updates the progress dialog message.
     *
     * @param res The string resource of the dialog message.
     */
    @Override
    public void updateProgress(int res) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).updateProgress(res);
        }
    }

    /**
     * Takes no arguments, so the dialog's wording comes entirely from the activity.
     */
    @Override
    public void showNoNetworkErrorDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showNoNetworkErrorDialog();
        }
    }

    /**
     * Differs from showNoNetworkErrorDialog only in which activity method it reaches.
     */
    @Override
    public void showNetworkErrorDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showNetworkErrorDialog();
        }
    }

    /**
     * Single-message error dialog; the button labels are left to the activity.
     */
    @Override
    public void showErrorDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showErrorDialog(message);
        }
    }

    /**
     * Three-string form: the message and both button labels go to the activity unchanged, with no
     * resource lookup here.
     */
    @Override
    public void showErrorDialog(String message, String buttonText, String negativeText) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showErrorDialog(message, buttonText, negativeText);
        }
    }

    /**
     * Empty hooks for subclasses to override; nothing in this class calls either of them.
     */
    public void onRetryRequest(){}

    public void onCancelRequest(){}

    /**
     * The only forward with a result. It returns the activity's MaterialDialog, or null without a
     * BaseAlertsActivity host, so callers must check for null.
     */
    @Nullable
    @Override
    public MaterialDialog showAlertDialog(AlertDialogExecutor dialog) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            return ((BaseAlertsActivity)activity).showAlertDialog(dialog);
        }
        return null;
    }

    /**
     * Resource-id form of the three-string error dialog, passed through without resolving.
     */
    @Override
    public void showErrorDialog(int messageRes, int buttonTextRes, int negativeTextRes) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showErrorDialog(messageRes, buttonTextRes, negativeTextRes);
        }
    }

    /**
     * A single message resource, with no title given.
     */
    @Override
    public void showAlertDialog(@StringRes int resId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(resId);
        }
    }

    /**
     * Title and message are both given as resource ids.
     */
    @Override
    public void showAlertDialog(@StringRes int titleRes, @StringRes int messageRes) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(titleRes, messageRes);
        }
    }


    @Override
    public void showAlertDialog(CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(message);
        }
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(title, message);
        }
    }

    /**
     * positiveButtonCallback is a MaterialDialog callback for the positive button; it is
     * forwarded, and this class never invokes it.
     */
    @Override
    public void showAlertDialog(@StringRes int messageRes, MaterialDialog.SingleButtonCallback positiveButtonCallback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(messageRes, positiveButtonCallback);
        }
    }

    /**
     * Text form; the callback is forwarded just as in the resource overload.
     */
    @Override
    public void showAlertDialog(CharSequence message, MaterialDialog.SingleButtonCallback positiveButtonCallback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(message, positiveButtonCallback);
        }
    }

    /**
     * Kept separate from hideProgressDialog, hideSnackBar and hideToasts, which each reach their
     * own activity method.
     */
    @Override
    public void hideDialogs() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideDialogs();
        }
    }

    /**
     * Short and long toasts differ only in which activity method is reached.
     */
    @Override
    public void toastShort(@StringRes int res) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).toastShort(res);
        }
    }

    @Override
    public void toastShort(CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).toastShort(message);
        }
    }

    @Override
    public void toastLong(@StringRes int res) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).toastLong(res);
        }
    }

    @Override
    public void toastLong(CharSequence message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).toastLong(message);
        }
    }

    @Override
    public void hideToasts() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideToasts();
        }
    }

    /**
     * Closes the dialog from the showProgressDialog family, as opposed to the progress bar handled
     * below.
     */
    @Override
    public void hideProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideProgressDialog();
        }
    }

    @Override
    public void hideProgressBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).hideProgressBar();
        }
    }

    /**
     * Shows the activity's progress bar rather than a dialog; hideProgressBar above is its
     * counterpart.
     */
    @Override
    public void showProgressBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showProgressBar();
        }
    }

    /**
     * Adds a callback to the title-and-message form; the callback goes to the activity together
     * with the text.
     */
    @Override
    public void showAlertDialog(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback callback){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(title, message, callback);
        }
    }

    /**
     * The NonCancelable variants differ from showAlertDialog with the same arguments only in which
     * activity method they reach.
     */
    @Override
    public void showAlertDialogNonCancelable(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialogNonCancelable(title, message, callback);
        }
    }

    @Override
    public void showAlertDialog(int titleRes, int messageRes, MaterialDialog.SingleButtonCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialog(titleRes, messageRes, callback);
        }
    }

    /**
     * Resource-id non-cancelable form, with the same argument order as its text twin.
     */
    @Override
    public void showAlertDialogNonCancelable(int titleRes, int messageRes, MaterialDialog.SingleButtonCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialogNonCancelable(titleRes, messageRes, callback);
        }
    }

    /**
     * Input dialog by resource ids: empty is forwarded as a flag beside the hint and prefill.
     * inputCallback, marked NonNull, receives the text entered in the activity's MaterialDialog.
     */
    @Override
    public void showAlertDialogWithInput(int titleRes, int contentRes, int hintRes, int prefillRes, boolean empty, @NonNull MaterialDialog.InputCallback inputCallback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialogWithInput(titleRes, contentRes, hintRes, prefillRes, empty, inputCallback);
        }
    }

    /**
     * Text form of the input dialog, with the same argument order as the resource form.
     */
    @Override
    public void showAlertDialogWithInput(CharSequence title, CharSequence content, CharSequence hint, CharSequence prefill, boolean empty, @NonNull MaterialDialog.InputCallback inputCallback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAlertsActivity) {
            ((BaseAlertsActivity) activity).showAlertDialogWithInput(title, content, hint, prefill, empty, inputCallback);
        }
    }
}
