/*
 * Turns the response of ApiService.downloadFile into the page text, failing the stream on an error
 * status or a read failure.
 */
package ru.brivinor.auto.ui.webview.repositories;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Observable;
import rx.exceptions.Exceptions;

public class ApiRepositoryImpl
{
    private final ApiService mApiService;

    public ApiRepositoryImpl(ApiService apiService) {
        mApiService = apiService;
    }

    /**
     * Emits the whole page body as one String. An error status comes out as an HttpException.
     */
    public Observable<String> downloadFile(String url) {
        return mApiService.downloadFile(url)
                .map(response -> {
                    // A non-2xx status stops here, so the body of an error response is never read
                    // as the page.
                    if (!response.isSuccessful()) throw new HttpException(response);
                    try {
                        // string() reads the whole body into memory and closes it.
                        return response.body().string();
                    } catch (IOException e) {
                        // propagate wraps the checked IOException in a RuntimeException so map can
                        // throw it; the subscriber gets that wrapper.
                        throw Exceptions.propagate(e);
                    }
                });
    }
}
