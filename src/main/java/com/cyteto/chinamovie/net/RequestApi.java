/*
 * Declares the video API's POST calls for Retrofit with RxJava. Each method sends its RequestBody
 * as the raw request body to the named path and returns an Observable that emits the parsed
 * BaseModel once it is subscribed. Every method but getCollectionVideoListInfos expects a list of
 * VideoModel; that one expects CollectionModel entries, each carrying its own list of videos.
 */
package com.cyteto.chinamovie.net;

import com.cyteto.chinamovie.Model.BaseModel;
import com.cyteto.chinamovie.Model.CollectionModel;
import com.cyteto.chinamovie.Model.VideoModel;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoints of the video API, relative to RtRequestHepler's base address; each takes the JSON
 * body that ReqParamsJSONUtils builds.
 */
public interface RequestApi {
    @POST("getVideoList")
    Observable<BaseModel<List<VideoModel>>> getVideoListInfos(@Body RequestBody body);

    @POST("getRecommendVideoList")
    Observable<BaseModel<List<VideoModel>>> getRecommendInfos(@Body RequestBody body);

    @POST("getSearchVideoList")
    Observable<BaseModel<List<VideoModel>>> getSearchInfos(@Body RequestBody body);

    /**
     * Reporting a view or a collect change still parses the same video-list wrapper as the list
     * calls.
     */
    @POST("sendVideoViewCount")
    Observable<BaseModel<List<VideoModel>>> getVideoViewCountInfos(@Body RequestBody body);

    @POST("sendCollectMessage")
    Observable<BaseModel<List<VideoModel>>> getSendCollectMessageInfos(@Body RequestBody body);

    @POST("sendDelCollectMessage")
    Observable<BaseModel<List<VideoModel>>> getSendDelCollectMessageInfos(@Body RequestBody body);

    @POST("getCollectVideoListAll")
    Observable<BaseModel<List<VideoModel>>> getCollectVideoListAllInfos(@Body RequestBody body);

    @POST("getCollectionVideoList")
    Observable<BaseModel<List<CollectionModel<List<VideoModel>>>>> getCollectionVideoListInfos(@Body RequestBody body);

    @POST("getCollectMessage")
    Observable<BaseModel<List<VideoModel>>> getGetCollectMessageInfos(@Body RequestBody body);
}
