package com.cyteto.chinamovie.appssdk.net;

import com.cyteto.chinamovie.appssdk.Model.BaseModel1;
import com.cyteto.chinamovie.appssdk.Model.CommentModel;
import com.cyteto.chinamovie.appssdk.Model.SearchModel;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoints of the web API, relative to RtRequestHepler's base address; each takes the JSON body
 * that ReqParamsJSONUtils1 builds.
 */
public interface RequestApi {
    @POST("sendLogin")
    Observable<BaseModel1<List<SearchModel>>> getSendLoginInfos(@Body RequestBody body);

    @POST("getComment")
    Observable<BaseModel1<List<CommentModel>>> getCommentMessageInfos(@Body RequestBody body);

    @POST("submitComment")
    Observable<BaseModel1<List<CommentModel>>> getSubmitCommentMessageInfos(@Body RequestBody body);
}
