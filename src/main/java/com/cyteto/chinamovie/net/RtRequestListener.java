/*
 * Declares the remote calls that RtRequestHepler implements. Each takes a ready JSON string, a url
 * argument, a flag and a callback, and returns nothing because the result arrives later through
 * the callback.
 */
package com.cyteto.chinamovie.net;

public interface RtRequestListener {
    /**
     * httpFlag goes to the subscriber along with the callback, so one listener can tell which
     * request a response belongs to.
     */
    void getVideoList(String jsonStar, String url, int httpFlag,
                          RtResultCallbackListener resultCallback);

    void getRecommendList(String jsonStar, String url, int httpFlag,
                          RtResultCallbackListener resultCallback);

    void getSearchList(String jsonStar, String url, int httpFlag,
                       RtResultCallbackListener resultCallback);

    void sendVideoViewCount(String jsonStar, String url, int httpFlag,
                            RtResultCallbackListener resultCallback);

    void sendCollectMessage(String jsonStar, String url, int httpFlag,
                            RtResultCallbackListener resultCallback);

    void sendDelCollectMessage(String jsonStar, String url, int httpFlag,
                               RtResultCallbackListener resultCallback);

    void getCollectVideoListAll(String jsonStar, String url, int httpFlag, RtResultCallbackListener resultCallback);

    void getCollectionVideoList(String jsonStar, String url, int httpFlag,
                                RtResultCallbackListener resultCallback);

    void getCollectMessage(String jsonStar, String url, int httpFlag,
                           RtResultCallbackListener resultCallback);
}
