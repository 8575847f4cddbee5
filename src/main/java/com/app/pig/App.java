package com.app.pig;

import android.app.Application;

import com.app.library.http.interceptor.TokenInterceptor;
import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

/**
 * The application: gives OkGo a client that adds the login token to every request.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build());
    }
}
