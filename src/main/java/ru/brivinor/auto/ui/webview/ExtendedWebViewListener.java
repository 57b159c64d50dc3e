/*
 * Receives ExtendedWebView page events: progress, tel and mailto links, and load errors.
 */
package ru.brivinor.auto.ui.webview;

public interface ExtendedWebViewListener {

    void onProgressChanged(int newProgress);

    void telUrlLoading(String telPhoneNumber);

    void mailToUrlLoading(String mailTo);

    void onError();
}
