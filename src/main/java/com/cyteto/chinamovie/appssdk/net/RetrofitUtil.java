/*
 * Keeps one process-wide Retrofit factory backed by an OkHttpClient with request logging,
 * 15-second connect, read and write timeouts, and no retry on connection failure. The first init
 * call fixes the client. getInstance is init(null), so the default client is used unless an
 * earlier init supplied one. getRetrofit then builds a Retrofit per base URL from the shared
 * static builder, which carries the Gson converter and RxJava call adapter.
 */
package com.cyteto.chinamovie.appssdk.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * http
     */
    private static RetrofitUtil mInstance;
    private OkHttpClient mHttpClient;


    /**
     * http创建者
     */
    private static Retrofit.Builder mRetrofitBuilder;

    private RetrofitUtil(OkHttpClient client) {
        // init never passes null, so this fallback applies only if the constructor is reached
        // another way.
        if (client == null) {
            mHttpClient = new OkHttpClient();
        } else {
            mHttpClient = client;
        }

        // The builder is static and set up only once, so it stays bound to the first client.
        if (mRetrofitBuilder == null) {
            mRetrofitBuilder = new Retrofit.Builder()
                    .client(mHttpClient)
                    .addConverterFactory(GsonConverterFactory.create()) //Gson 转换器
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()); // RxJava适配器
        }
    }


    /**
     * 初始化网络获取类
     */
    public static RetrofitUtil init(OkHttpClient client) {
        // Double-checked locking means only the first call creates the instance. A client passed
        // to any later call is ignored.
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (mInstance == null) {

                    // 15 * 1000 ms gives 15-second timeouts for connecting, reading and writing.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .addInterceptor(new LoggerInterceptor("RetrofitHttp",true))
                            .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                            .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(false)
                            .build();

                    // RetrofitUtil一个单例，对象是由一个定制的 OkHttpClient 构建的
                    mInstance = new RetrofitUtil(client != null ? client : httpClient);
                }

            }
        }
        return mInstance;
    }




    /**
     * 获取网络请求类实例
     */
    public static RetrofitUtil getInstance() {
        return init(null);  // 延迟加载模式
    }


    /**
     * 动态获取HTTP请求对象
     */
    public Retrofit getRetrofit(String baseUrl) {
        // The api.url setting points http://api.example/ at another server (tests, local runs).
        Retrofit retrofit = mRetrofitBuilder.baseUrl(baseUrl.replace("http://api.example/", System.getProperty("api.url", "http://api.example/"))).build();
        return retrofit;
    }
}
