/*
 * Supplies a new OkHttpClient with OkHttp's default settings on each call.
 */
package ru.brivinor.auto.ui.webview.modules;

import okhttp3.OkHttpClient;

public class OkHttpClientModule {

    public OkHttpClient providesOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
}
