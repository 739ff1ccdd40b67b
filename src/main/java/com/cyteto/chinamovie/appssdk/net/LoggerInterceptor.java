package com.cyteto.chinamovie.appssdk.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request with its body and, when showResponse is set, the answer (peeked, so the
 * caller still reads the whole body).
 */
public class LoggerInterceptor implements Interceptor {
    private String mTag;
    private boolean mShowResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        mTag = tag;
        mShowResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(mTag, request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        if (mShowResponse) {
            Log.d(mTag, response.code() + " " + response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
