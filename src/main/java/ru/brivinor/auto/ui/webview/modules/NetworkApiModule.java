/*
 * Builds the Retrofit ApiService and wraps it in ApiRepositoryImpl. The service is cached per
 * module instance under its base URL, so later calls return the first service built. The Gson and
 * OkHttpClient passed to those later calls go unused.
 */
package ru.brivinor.auto.ui.webview.modules;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.brivinor.auto.ui.webview.repositories.ApiRepositoryImpl;
import ru.brivinor.auto.ui.webview.repositories.ApiService;

public class NetworkApiModule
{
    private HashMap<String, ApiService> mServices = new HashMap<>();

    public ApiService providesApiService(Gson gson, OkHttpClient okHttpClient) {
        // On a cache hit the gson and okHttpClient arguments are ignored.
        ApiService service = mServices.get(ApiService.SERVER_URL);
        if (service == null) {
            GsonConverterFactory gsonConverter = GsonConverterFactory.create(gson);
            // The RxJava adapter lets the interface return Observable, and the Gson converter maps
            // response bodies to objects.
            service = new Retrofit.Builder()
                    .baseUrl(ApiService.SERVER_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(gsonConverter)
                    .build()
                    .create(ApiService.class);
            mServices.put(ApiService.SERVER_URL, service);
        }
        return service;
    }

    public ApiRepositoryImpl providesApiRepositoryImpl
            (ApiService apiService) {
        return new ApiRepositoryImpl(apiService);
    }
}
