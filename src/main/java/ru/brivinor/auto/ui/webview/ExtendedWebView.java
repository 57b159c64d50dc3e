/*
 * WebView built on AdvancedWebView that configures itself in every constructor and reports page
 * events to one ExtendedWebViewListener. A chrome client feeds load progress to the listener, and
 * a WebViewClient intercepts navigation: tel and mailto links go to the listener, http and https
 * load in this same view, and any load error is reported without details. The view is made visible
 * only once both the page-finished callback and a progress of 100 have arrived, in either order.
 * After each page finishes it injects JavaScript that recolors the body text.
 */
package ru.brivinor.auto.ui.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindColor;
import butterknife.ButterKnife;

import im.delight.android.webview.AdvancedWebView;

import ru.brivinor.auto.R;

public class ExtendedWebView extends AdvancedWebView implements AdvancedWebView.Listener{

    /**
     * Resolved from the color resource by ExtendedWebView_ViewBinding, using this view's context.
     */
    @ColorInt @BindColor(R.color.webViewBackgroundColor)
    int mBackgroundColor;

    public void setExtendedWebViewListener(ExtendedWebViewListener extendedWebViewListener) {
        mExtendedWebViewListener = extendedWebViewListener;
    }

    /**
     * Set by the WebViewClient's onPageFinished, while isProgressChanged is set when the chrome
     * client sees progress 100; checkLoading needs both.
     */
    private boolean isPageLoaded;

    private boolean isProgressChanged;

    /**
     * Every call through this field is null-checked, so with no listener set the events are simply
     * dropped.
     */
    ExtendedWebViewListener mExtendedWebViewListener;

    public ExtendedWebView(Context context) {
        super(context);
        setupView();
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView(){
        // Binding must come first so mBackgroundColor already holds the resource color when
        // setBackgroundColor runs at the end of this method.
        ButterKnife.bind(this);

        WebSettings settings = getSettings();
        // Разрешаем использование Javascript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Отключаем использование плагинов
        settings.setPluginState(WebSettings.PluginState.OFF);
        // Устанавливаем возможность использования встроенных в Android механизмов зумирования
        settings.setBuiltInZoomControls(true);
        // Разрешаем доступ к файлам
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Включаем кэширование
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);

        // Отключаем запоминание паролей и данных автозаполнения
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);

        // Устанавливаем внешний вид полос прокруток
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setFocusable(true);
        // в touch-режиме фокус тоже фиксируем
        setFocusableInTouchMode(true);

        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (mExtendedWebViewListener != null) {
                    mExtendedWebViewListener.onProgressChanged(progress);
                }
                // Progress runs from 0 to 100 and only the final 100 counts as done; for example,
                // 80 still reaches the listener but leaves the flag unchanged.
                if (progress == 100) {
                    isProgressChanged = true;
                }
                checkLoading();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // No new window is created. The link under the touch point, if any, is opened in
                // an external ACTION_VIEW activity instead, when one can handle it.
                final WebView.HitTestResult result = view.getHitTestResult();
                final String url = result.getExtra();
                if (url == null) {
                    return false;
                }

                final Context context = view.getContext();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // With no activity to handle the link, the exception is only logged and
                    // nothing opens.
                    e.printStackTrace();
                }
                // Returning false tells WebView that no window was created, so resultMsg is never
                // sent, even when the URL was opened externally.
                return false;
            }
        });

        setBackgroundColor(mBackgroundColor);
        // mWebViewClient is an instance field initializer, which Java runs before the constructor
        // bodies that call setupView, so it is already non-null here.
        setWebViewClient(mWebViewClient);
    }

    WebViewClient mWebViewClient = new WebViewClient(){
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isPageLoaded = true;
            checkLoading();
            // Runs a javascript: URL in the loaded page to set the body text color from a string
            // resource; the value is wrapped in double quotes, so the resource must be a CSS color
            // string without quotes.
            loadUrl("javascript:document.body.style.setProperty(\"color\", " +
                    '"' + getContext().getString(R.string.webViewTextColor) + '"' +
                    ");");
        }

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels WebView's own handling: tel and mailto are handed to the
            // listener, or dropped without one, and http or https are loaded in this same view.
            // Any other scheme returns false, and WebView loads it itself.
            if (url.startsWith("tel:")) {
                if (mExtendedWebViewListener != null)
                    mExtendedWebViewListener.telUrlLoading(url);
                return true;
            } else if (url.startsWith("mailto:")) {
                if (mExtendedWebViewListener != null)
                    mExtendedWebViewListener.mailToUrlLoading(url);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request, WebResourceResponse errorResponse) {
            // All three error callbacks report through onError alone, so the listener cannot tell
            // an HTTP status from a network failure.
            if (mExtendedWebViewListener != null)
                mExtendedWebViewListener.onError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            if (mExtendedWebViewListener != null)
                mExtendedWebViewListener.onError();
        }

        // This older signature is the one delivered on platforms that predate the
        // WebResourceRequest form.
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            if (mExtendedWebViewListener != null)
                mExtendedWebViewListener.onError();
        }
    };


    private void checkLoading(){
        // Either order works: if progress hits 100 first, the later onPageFinished call sets the
        // second flag and its own checkLoading call shows the view.
        if (isPageLoaded && isProgressChanged){
            setVisibility(VISIBLE);
        }
    }

    /**
     * Registers this view as the AdvancedWebView.Listener, whose callbacks below do nothing, and
     * stores the caller's listener for the events forwarded above.
     */
    public void setListener(Activity activity, ExtendedWebViewListener listener) {
        super.setListener(activity,this);
        mExtendedWebViewListener = listener;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
