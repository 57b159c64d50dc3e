/*
 * Screen-side operations the web page presenter calls: leave with default back, toggle submit,
 * render HTML.
 */
package ru.brivinor.auto.ui.webview;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseUIView;

public interface WebViewActivityView extends BaseUIView {
    void superOnBackPressed();

    void setSubmitButtonVisibility(Boolean privacyPolicySubmitted);

    void onDataLoaded(String data);
}
