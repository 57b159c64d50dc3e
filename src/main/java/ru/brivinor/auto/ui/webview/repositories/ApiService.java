/*
 * Declares a single streamed GET that downloads the file at a caller-given URL, emitting the raw
 * response through an Observable.
 */
package ru.brivinor.auto.ui.webview.repositories;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService
{
    String SERVER_URL = "https://google.com";

    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);

}
