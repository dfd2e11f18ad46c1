package com.sytania.firebird.api;

import com.sytania.firebird.api.interceptor.GzipRequestInterceptor;
import com.sytania.firebird.api.interceptor.ParamInterceptor;
import com.sytania.firebird.api.service.ApiCommonService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service of the app. The base URL is read from the system property
 * "firebird.baseUrl" when this class is first used (the first request), so a test or a start
 * script can point it at another server before the app makes any call.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "firebird.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://api.news-app.example/";

    public static ApiCommonService sApiCommonService = create(baseUrl());

    private ApiClient() {
    }

    private static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        // Retrofit needs a base URL ending in '/', the service paths are relative.
        return url.endsWith("/") ? url : url + "/";
    }

    private static ApiCommonService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ParamInterceptor())
                .addInterceptor(new GzipRequestInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiCommonService.class);
    }
}
