package com.app.library.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token as header "token", and sends every request to the server named by the system
 * property app.server (e.g. http://127.0.0.1:8080) when it is set.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(Attribute.token)) {
            builder.header("token", Attribute.token);
        }
        String server = System.getProperty("app.server");
        if (server != null) {
            HttpUrl base = HttpUrl.get(server);
            builder.url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
        }
        return chain.proceed(builder.build());
    }
}
