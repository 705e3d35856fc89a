/*
 * Holds the single OkHttpClient and Retrofit pair that the network layer shares, created lazily
 * from the application context.
 */
package com.tortenex.wanya.net;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitManager {

    private static RetrofitManager instance;
    private final Context context;
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    public static RetrofitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private RetrofitManager(Context context) {
        this.context = context;
        // Sets connect, read and write timeouts of 20 seconds each, and a response cache of 10 *
        // 1024 * 1024 = 10,485,760 bytes in a net folder under the app cache directory.
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(new File(this.context.getCacheDir(), "net"), 10 * 1024 * 1024))
                .build();

        // The base URL comes from the wanya.server system property, with a default.
        // StringConverterFactory is added first, so String bodies are read raw and every other
        // type falls through to Gson.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("wanya.server", "http://server.example/"))
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(true)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getHttpClient() {
        // Builds a new client on each call; made with newBuilder, it shares the base client's
        // settings, cache and connection pool.
        return okHttpClient.newBuilder().build();
    }
}
