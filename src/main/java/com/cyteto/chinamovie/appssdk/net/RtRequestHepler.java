/*
 * Sends the three JSON API calls through a Retrofit-generated RequestApi and reports results to
 * the caller's listener and flag through ProgressSubscriber. The helper is a lazily created
 * singleton exposed as RtRequestListener. Its constructor builds the Retrofit for the fixed web
 * base URL once. Each call wraps the JSON string in a request body, gets an Observable from
 * RequestApi, and subscribes it with the network work on the IO scheduler and delivery on the
 * Android main thread.
 */
package com.cyteto.chinamovie.appssdk.net;

import android.util.Log;

import com.cyteto.chinamovie.appssdk.Model.BaseModel1;
import com.cyteto.chinamovie.appssdk.Model.CommentModel;
import com.cyteto.chinamovie.appssdk.Model.SearchModel;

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
    private static RtRequestListener mRequest;

    private RtRequestHepler() {
        Retrofit retrofit = RetrofitUtil.getInstance().getRetrofit("http://api.example/web/");
         //通过动态代理模式，创建RequestApi的实例对象
        requestApi = retrofit.create(RequestApi.class);

    }

    /**
     * Creation is synchronized and lazy. The first call also triggers RetrofitUtil's default setup
     * if it has not run yet.
     */
    public static synchronized RtRequestListener getRequestHepler() {
        if (mRequest == null) {
            mRequest = new RtRequestHepler();
        }
        return mRequest;
    }

    /**
     * 获取评论
     */
    @Override
    public void getComment(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        // The url argument is unused. An exception thrown while building or subscribing the
        // request is only logged, so the listener may get no callback.
        try {
            RequestBody requestBody =  setmRequest(jsonStar);
            Observable<BaseModel1<List<CommentModel>>> commentInfos=requestApi.getCommentMessageInfos(requestBody);
            getRxAndroidConfig(commentInfos,new ProgressSubscriber<BaseModel1<List<CommentModel>>>(resultCallback,httpFlag));
        } catch (Exception e) {
            Log.e("LOG",e.getMessage());
        }
    }

    @Override
    public void submitComment(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody =  setmRequest(jsonStar);
            // The submit reply is typed as a list of comments, the same as getComment.
            Observable<BaseModel1<List<CommentModel>>> submitCommentInfos=requestApi.getSubmitCommentMessageInfos(requestBody);
            getRxAndroidConfig(submitCommentInfos,new ProgressSubscriber<BaseModel1<List<CommentModel>>>(resultCallback,httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }

    @Override
    public void sendLogin(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback) {
        try {
            RequestBody requestBody =  setmRequest(jsonStar);
            // The login reply is typed as BaseModel1 of a SearchModel list. The sign-in activity
            // casts its result back to that type.
            Observable<BaseModel1<List<SearchModel>>> loginInfos=requestApi.getSendLoginInfos(requestBody);
            getRxAndroidConfig(loginInfos,new ProgressSubscriber<BaseModel1<List<SearchModel>>>(resultCallback,httpFlag));
        } catch (Exception e) {
            Log.e("LOG", e.getMessage());
        }
    }





    /**
     * Retrofit post 方式提交的 JSON 请求体
     */
    private RequestBody setmRequest(String jsonStar) {
        // OkHttp encodes the string with the charset named in the media type, here UTF-8.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , jsonStar);
        return requestBody;
    }


    /**
     * RxJava 公用配置
     */
    public <T>  void getRxAndroidConfig(Observable<T> observable, Subscriber<T> subscriber){
        // Network work and unsubscribing run on the IO scheduler. The subscriber's callbacks run
        // on the Android main thread, so they can update views.
        observable
                .subscribeOn(Schedulers.io())       //被观察者的事件在io线程，不阻塞用户UI
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())    //观察者的事件在安卓主线程上
                .subscribe(subscriber);
    }

}
