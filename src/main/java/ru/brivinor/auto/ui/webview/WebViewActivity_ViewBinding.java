/*
 * Binds the web view, progress bar and submit button of WebViewActivity from a view hierarchy, and
 * sends submit clicks to the activity's viewOnClick. The binding keeps the activity and the button
 * view until unbind, which clears the activity's fields and the click listener. unbind may run
 * once per binding; a second call throws.
 */
package ru.brivinor.auto.ui.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import ru.brivinor.auto.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;
    private View submitButtonView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target)
    {
        // The window's decor view is the root of the whole activity layout, so every id is
        // searched across the full screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
        // missing or the view has another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'",
                ExtendedWebView.class);
        target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.roundCornerProgressBar,
                "field 'mLoadingProgressBar'", RoundCornerProgressBar.class);
        View view;
        // The button is looked up once and kept in submitButtonView, so unbind can remove the
        // listener from the same view.
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'viewOnClick'");
        target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", Button.class);
        this.submitButtonView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls viewOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails rather than passing
        // silently.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mWebView = null;
            target.mLoadingProgressBar = null;
            target.mSubmitButton = null;

            // Removing the listener drops the anonymous class's reference to the activity.
            this.submitButtonView.setOnClickListener(null);
            this.submitButtonView = null;
        }
    }
}
