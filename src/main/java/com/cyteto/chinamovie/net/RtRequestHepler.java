/*
 * Sends each JSON request string to the server through a Retrofit RequestApi proxy and routes the
 * parsed response to a listener. getRequestHepler lazily builds the one instance, and its
 * constructor creates the Retrofit client and the proxy. Each interface method wraps the string in
 * a JSON RequestBody with setmRequest and takes the Observable for its endpoint. It passes that
 * Observable to getRxAndroidConfig with a new ProgressSubscriber built from the callback and
 * httpFlag. Responses are typed as BaseModel of a VideoModel list, except in
 * getCollectionVideoList, whose list holds CollectionModel entries.
 */
package com.cyteto.chinamovie.net;

import android.util.Log;

import com.cyteto.chinamovie.Model.BaseModel;
import com.cyteto.chinamovie.Model.CollectionModel;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.appssdk.net.RetrofitUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RtRequestHepler implements RtRequestListener {

    private RequestApi requestApi;
    /**
     * Typed as the interface, so callers see only the RtRequestListener methods.
     */
    private static RtRequestListener mRequest;

    /**
     * synchronized lazy creation; the first caller pays for building the Retrofit client.
     */
    public static synchronized RtRequestListener getRequestHepler() {
        if (mRequest == null) {
            mRequest = new RtRequestHepler();
        }
        return mRequest;
    }

    private RtRequestHepler() {
        // The base address is fixed here, and RequestApi's relative paths are resolved against it.
        Retrofit retrofit = RetrofitUtil.getInstance().getRetrofit("http://api.example/videoWeb/");
        // retrofit.create returns a proxy that implements RequestApi; it is made once and shared
        // by every call on this instance.
        requestApi = retrofit.create(RequestApi.class);

    }

    /**
     * 获取壁纸列表
     *
     * @param jsonStar         传递的参数
     * @param url              接口地址
     * @param httpFlag         网络请求标记
     * @param resultCallback 结果回调
     */

    @Override
    public synchronized void getVideoList(String jsonStar, String url, int httpFlag,
                                              RtResultCallbackListener resultCallback) {
        // If building the body or the Observable throws, the error is only logged and the callback
        // is never called.
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> videoListInfos = requestApi.getVideoListInfos(requestBody);
            // A new subscriber for each request keeps each callback and httpFlag paired with its
            // own response.
            getRxAndroidConfig(videoListInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void getRecommendList(String jsonStar, String url, int httpFlag,
                                 RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> recommendInfos = requestApi.getRecommendInfos(requestBody);
            getRxAndroidConfig(recommendInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void getSearchList(String jsonStar, String url, int httpFlag,
                              RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> searchInfos = requestApi.getSearchInfos(requestBody);
            getRxAndroidConfig(searchInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void sendVideoViewCount(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            // View-count and collect calls are parsed with the same video-list response type as
            // the list calls.
            Observable<BaseModel<List<VideoModel>>> videoViewCountInfos = requestApi.getVideoViewCountInfos(requestBody);
            getRxAndroidConfig(videoViewCountInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void sendCollectMessage(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> sendCollectMessageInfos = requestApi.getSendCollectMessageInfos(requestBody);
            getRxAndroidConfig(sendCollectMessageInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void sendDelCollectMessage(String jsonStar, String url, int httpFlag,
                                      RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> sendDelCollectMessageInfos = requestApi.getSendDelCollectMessageInfos(requestBody);
            getRxAndroidConfig(sendDelCollectMessageInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void getCollectVideoListAll(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> collectVideoListAllInfos = requestApi.getCollectVideoListAllInfos(requestBody);
            getRxAndroidConfig(collectVideoListAllInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void getCollectionVideoList(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            // This is the only call whose result type nests CollectionModel entries, each holding
            // a video list.
            Observable<BaseModel<List<CollectionModel<List<VideoModel>>>>> collectionVideoListInfos = requestApi.getCollectionVideoListInfos(requestBody);
            getRxAndroidConfig(collectionVideoListInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void getCollectMessage(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody = setmRequest(jsonStar);
            Observable<BaseModel<List<VideoModel>>> collectMessageInfos = requestApi.getGetCollectMessageInfos(requestBody);
            getRxAndroidConfig(collectMessageInfos, new ProgressSubscriber<>(resultCallback, httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }


    //拿到JSON字符串转换成RequestBody类
    private RequestBody setmRequest(String jsonStar) {
        // The charset in the media type makes OkHttp encode jsonStar as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStar);
        return body;
    }

    /*RxAndroid配置*/
    public <T> void getRxAndroidConfig(Observable<T> observable, Subscriber<T> subscriber) {
        // The network call and any unsubscribe run on an io thread, while the subscriber's
        // notifications arrive on the Android main thread. That is why listeners such as
        // MyFragment can update views directly. T ties the Observable's item type to the
        // subscriber's.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
