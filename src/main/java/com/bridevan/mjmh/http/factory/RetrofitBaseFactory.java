/*
 * Gives subclasses one shared Retrofit client, using Gson for bodies and RxJava2 call adapters. It
 * also provides a transformer that subscribes on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.bridevan.mjmh.http.factory;

import com.bridevan.mjmh.utils.Constant;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit for the app's API, built on first use from the api_base_url setting
 * (Constant.getApiBaseUrl).
 */
public class RetrofitBaseFactory {

    protected static Retrofit sRetrofit;

    protected RetrofitBaseFactory() {
        // Locking on the class means concurrent subclass constructors build the client only once.
        // The base URL is read at that moment, so later changes to the setting do not reach the
        // existing client.
        synchronized (RetrofitBaseFactory.class) {
            if (sRetrofit == null) {
                sRetrofit = build(Constant.getApiBaseUrl());
            }
        }
    }

    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    protected <T> ObservableTransformer<T, T> threadTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
