/*
 * Shows short and long toasts through a single Toast per manager, so a new message replaces the
 * text and duration of the previous one instead of queueing another toast. All four public show
 * methods funnel into two private toast helpers, which do nothing when the context is null or a
 * finishing Activity.
 */
package by.selsarel.mvpr.mvp.managers;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasToast;

public class ToastManager implements HasToast {

    private final Context mContext;
    /**
     * Created by the first toast and kept afterwards, also after hideToasts.
     */
    private Toast mToast;

    public ToastManager(Activity context) {
        mContext = context;
    }

    @Override
    public void hideToasts() {
        if (mToast != null) {
            // cancel hides the toast but the instance is kept, so the next toast reuses it.
            mToast.cancel();
        }
    }

    @Override
    public void toastShort(@StringRes int textResId) {
        toast(textResId, Toast.LENGTH_SHORT);
    }

    @Override
    public void toastShort(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void toastLong(@StringRes int textResId) {
        toast(textResId, Toast.LENGTH_LONG);
    }

    @Override
    public void toastLong(CharSequence text) {
        toast(text, Toast.LENGTH_LONG);
    }

    private void toast(@StringRes int textResId, int duration) {
        if (isFinishing()) return;
        if (mToast == null) {
            // Built once; later calls reuse it with their own text and duration.
            mToast = Toast.makeText(mContext, textResId, duration);
        }
        mToast.setText(textResId);
        mToast.setDuration(duration);
        mToast.show();
    }

    private void toast(CharSequence text, int duration) {
        // Null or empty text is dropped without showing anything; the resource-id helper has no
        // such check.
        if (isFinishing() || TextUtils.isEmpty(text)) return;
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, duration);
        }
        mToast.setText(text);
        mToast.setDuration(duration);
        mToast.show();
    }

    private boolean isFinishing() {
        // Only an Activity context can be finishing; any other non-null context passes.
        return mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing());
    }
}
